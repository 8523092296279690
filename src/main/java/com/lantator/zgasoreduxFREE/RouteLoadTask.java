package com.lantator.zgasoreduxFREE;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * Loads the route and nearby stations in the background, ranks them, and adds the route, station
 * and car overlays to the map.
 */
class RouteLoadTask extends AsyncTask <Void,Void,Void> 
{
	
	final principal_navegacion_viaje activity;

	
	RouteLoadTask(principal_navegacion_viaje parent) 
	{
		activity = parent;
	}
	
	
	@Override
    public void onPreExecute() 
	{		
		((ProgressBar)activity.findViewById(R.id.principal_navegacion_viaje_progress_bar_busqueda)).setVisibility(View.VISIBLE);
    }
	
	
	/**
	 * Runs off the UI thread; only onPreExecute and onPostExecute run on the UI thread.
	 */
	@Override
	public Void doInBackground(Void... arg0) 
	{
		activity.last_route_request = System.currentTimeMillis();
        
        //Obtengo la ruta en formato XML de Google Maps
        activity.texto_ruta = activity.downloadRoute(activity.latitud_origen, activity.longitud_origen, activity.latitud_destino, activity.longitud_destino);
		
		if (activity.texto_ruta != null) {
			//Creo el InputStream con el String de la ruta
			InputStream tripStream = new ByteArrayInputStream(activity.texto_ruta.getBytes());
			
			//Descodifico el XML de la ruta
			activity.dibujo_ruta_viaje = RoadProvider.parseRoute(tripStream);
			
			if (activity.dibujo_ruta_viaje != null) {
				//Dibujo la ruta en el mapa a traves de la clase RouteOverlay
				try {
					activity.dibujo_informacion = new RouteOverlay(activity.contexto, activity.dibujo_ruta_viaje, activity.mapView);
					activity.dibujo_informacion.setZoomLevel(activity.zoom_actual);
				} catch (Exception EX) {
					
				}
			}
		}
		
		// No route came back: an empty one keeps the distance and time at 0.
		if (activity.dibujo_ruta_viaje == null) activity.dibujo_ruta_viaje = new KmlRoute();
		activity.ultima_actualizacion = System.currentTimeMillis();
		// Integer division gives whole seconds, so 2500 ms logs as 2.
		Log.d("********* Pantalla principal de navegacion viaje", "Tiempo total de obtencion de la ruta de Google: " + ((activity.ultima_actualizacion-activity.last_route_request)/1000) + " segundos");
		
        
		//Obtengo la ruta, ahora creo el icono del coche y el overlay de las estaciones de servicio
		activity.overlay.clear();
		//Seteo todos los parametros para el funcionamiento del overlay de estaciones
		activity.overlay.setSearchCenter(0.0, 0.0);
		activity.overlay.setTankCapacity(activity.deposito);
		activity.overlay.setSortCriterion(activity.modo_mapa);
		activity.overlay.setFuelType(activity.combustible);
		activity.overlay.setUserLocation(activity.latitud_actual, activity.longitud_actual);
		activity.overlay.setRadius(0.0F);
		activity.overlay.setShowMarkers(activity.buscar_autoservicio);
		activity.overlay.setShowLabels(activity.buscar_es);
		activity.overlay.setZoomLevel(activity.zoom_actual);

		
		activity.last_route_request = System.currentTimeMillis();
		
		//Lleno la lista de estaciones de servicio cercanas con sus precios
		activity.array_gasolineras = activity.loadStations(activity.latitud_origen, activity.longitud_origen, activity.latitud_destino, activity.longitud_destino, activity.combustible, AppUtils.routeRadius);

		activity.ultima_actualizacion = System.currentTimeMillis();
		Log.d("********* Pantalla principal de navegacion viaje", "Tiempo total de obtencion de E.E.S.S. (HTTP) (GetEess()): " + ((activity.ultima_actualizacion-activity.last_route_request)/1000) + " segundos");
		
		
		//Calculo la distancia maxima que se puede recorrer con el combustible del deposito
		activity.avance_vehiculo = activity.nivel_combustible * activity.deposito * (activity.consumo*100f) - AppUtils.rangeReserve;
		// Ratio of route distance to distanceKm between origin and destination; 120 over 100 gives
		// 1.2.
		activity.factor_ruta = (float)(activity.dibujo_ruta_viaje.distance / activity.distanceKm(activity.latitud_origen, activity.longitud_origen, activity.latitud_destino, activity.longitud_destino));
		
		
		//Si no se puede llegar con el combustible que tiene no se ordenan las estaciones
		if ((activity.avance_vehiculo < activity.dibujo_ruta_viaje.distance) && activity.modo_calculo) {
			
		}
		else {
			//Comprobar que hay lista de estaciones
			if (activity.array_gasolineras != null) {
				GasStationComparator stationComp = new GasStationComparator(activity);
				
				//Ordeno la lista de estaciones
				try {
					Collections.sort(activity.array_gasolineras, stationComp);
				} catch (Exception EX) {
					
				}
				
				// The loop walks from the cheapest end, so the cheapest unfiltered station gets
				// rank 1. Prices [1.50, 1.40, 1.30] rank 3, 2, 1. Filtered stations get -1 and use
				// up no rank.
				int currentRank = 1;
				// Index of the station ranked 1, -1 while every station is filtered
				int cheapest = -1;

				//Las estaciones filtradas quedan sin rango (-1)
				for (int k=activity.array_gasolineras.size()-1;k>=0;k--) {
					if (activity.buscar_autoservicio == true && activity.array_gasolineras.get(k).saleType == 2) {
						activity.array_gasolineras.get(k).rank = -1;
					}
					else if (activity.buscar_es == true && AppUtils.isRuleActive(activity.array_gasolineras.get(k))) {
						activity.array_gasolineras.get(k).rank = -1;
					}
					else {
						if (currentRank == 1) cheapest = k;
						activity.array_gasolineras.get(k).rank = currentRank;
						currentRank++;
					}
				}

				//Selecciono la estacion mas barata
				if (cheapest != -1) {
					activity.n_gasolineras = 1;
					
					activity.i_gasolinera = 0;
					
					// The cheapest station that no filter excludes, the one ranked 1.
					activity.gasolineras[activity.i_gasolinera] = activity.array_gasolineras.get(cheapest);
					// The saving is scaled by factor_ruta in place on the shared station object.
					activity.gasolineras[activity.i_gasolinera].distancia = activity.gasolineras[activity.i_gasolinera].distancia*activity.factor_ruta;
				}
				else {
					activity.n_gasolineras = 0;
					
					activity.i_gasolinera = -1;
				}
			}
		}

		activity.last_route_request = System.currentTimeMillis();
		
		if (activity.array_gasolineras != null) {
			for (GasStation g : activity.array_gasolineras) {
				StationMarker marker = null;
				
				try {
					// The rank is copied, so filtered stations reach the overlay as -1.
					marker = new StationMarker(g.geoPoint, "", "", g.stationCode, g.brandIndex, g.saleType, g.rank, g.price);
					activity.overlay.addItem(marker);
				} catch (Exception EX) {
					
				}
				
				activity.overlay.refresh();
			}
		}
		
		activity.ultima_actualizacion = System.currentTimeMillis();
		
        activity.mi_posicion.clearItems();
        activity.mi_posicion.setPosition(activity.latitud_actual, activity.longitud_actual);
		
		return null;
	}
	
	
	@Override
    public void onPostExecute(Void results)
	{
		AppHelper.storePackageName(activity.contexto);
		
		activity.last_route_request = System.currentTimeMillis();
		
        // The overlays are added here, on the UI thread that draws the map: the route first, then
        // the stations, then the car so it is drawn on top.
        if (activity.dibujo_informacion != null) activity.overlays.add(activity.dibujo_informacion);
        activity.overlays.add(activity.overlay);
        
        
		activity.ultima_actualizacion = System.currentTimeMillis();

        
        activity.overlays.add(activity.mi_posicion);
        
        activity.centrar_mapa(activity.latitud_actual, activity.longitud_actual);
        
        activity.mapView.invalidate();
        AppHelper.storePackageName(activity.contexto);
        
        activity.updateStatsView();
        
        ((ProgressBar)activity.findViewById(R.id.principal_navegacion_viaje_progress_bar_busqueda)).setVisibility(View.INVISIBLE);
	}
}
