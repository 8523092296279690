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
		activity.lastUpdateA = System.currentTimeMillis();
        
        //Obtengo la ruta en formato XML de Google Maps
        activity.tripXML = activity.downloadRoute(activity.originLat, activity.originLon, activity.destLat, activity.destLon);
		
		if (activity.tripXML != null) {
			//Creo el InputStream con el String de la ruta
			InputStream tripStream = new ByteArrayInputStream(activity.tripXML.getBytes());
			
			//Descodifico el XML de la ruta
			activity.tripStats = RoadProvider.parseRoute(tripStream);
			
			if (activity.tripStats != null) {
				//Dibujo la ruta en el mapa a traves de la clase RouteOverlay
				try {
					activity.infoOverlay = new RouteOverlay(activity.context, activity.tripStats, activity.mapView);
					activity.infoOverlay.setZoomLevel(activity.zoomLevel);
					activity.mapOverlays.add(activity.infoOverlay);
				} catch (Exception EX) {
					
				}
			}
		}
		
		activity.lastUpdateB = System.currentTimeMillis();
		// Integer division gives whole seconds, so 2500 ms logs as 2.
		Log.d("********* Pantalla principal de navegacion viaje", "Tiempo total de obtencion de la ruta de Google: " + ((activity.lastUpdateB-activity.lastUpdateA)/1000) + " segundos");
		
        
		//Obtengo la ruta, ahora creo el icono del coche y el overlay de las estaciones de servicio
		activity.markerOverlay.clearStations();
		//Seteo todos los parametros para el funcionamiento del overlay de estaciones
		activity.markerOverlay.setLastPosition(0.0, 0.0);
		activity.markerOverlay.setTankCapacity(activity.tankCapacity);
		activity.markerOverlay.setMapMode(activity.mapMode);
		activity.markerOverlay.setFuelType(activity.fuelType);
		activity.markerOverlay.setCurrentPosition(activity.currentLat, activity.currentLon);
		activity.markerOverlay.setOffset(0.0F);
		activity.markerOverlay.setFilterSaleType(activity.filterSaleType);
		activity.markerOverlay.setFilterSchedule(activity.filterSchedule);
		activity.markerOverlay.setZoomLevel(activity.zoomLevel);

		
		activity.lastUpdateA = System.currentTimeMillis();
		
		//Lleno la lista de estaciones de servicio cercanas con sus precios
		activity.stationList = activity.loadStations(activity.originLat, activity.originLon, activity.destLat, activity.destLon, activity.fuelType, AppUtils.modeFlag);

		activity.lastUpdateB = System.currentTimeMillis();
		Log.d("********* Pantalla principal de navegacion viaje", "Tiempo total de obtencion de E.E.S.S. (HTTP) (GetEess()): " + ((activity.lastUpdateB-activity.lastUpdateA)/1000) + " segundos");
		
		
		//Calculo la distancia maxima que se puede recorrer con el combustible del deposito
		activity.routeDistanceScale = activity.tankLoad * activity.tankCapacity * (activity.avgConsumption*100f) - AppUtils.maxEntries;
		// Ratio of route distance to distanceKm between origin and destination; 120 over 100 gives
		// 1.2.
		activity.routeFactor = (float)(activity.tripStats.distance / activity.distanceKm(activity.originLat, activity.originLon, activity.destLat, activity.destLon));
		
		
		//Si no se puede llegar con el combustible que tiene no se ordenan las estaciones
		if ((activity.routeDistanceScale < activity.tripStats.distance) && activity.calcMode) {
			
		}
		else {
			//Comprobar que hay lista de estaciones
			if (activity.stationList != null) {
				GasStationComparator stationComp = new GasStationComparator(activity);
				
				//Ordeno la lista de estaciones
				try {
					Collections.sort(activity.stationList, stationComp);
				} catch (Exception EX) {
					
				}
				
				// The loop walks from the cheapest end, so the cheapest unfiltered station gets
				// rank 1. Prices [1.50, 1.40, 1.30] rank 3, 2, 1. Filtered stations get -1 and use
				// up no rank.
				int currentRank = 1;

				//Las estaciones filtradas quedan sin rango (-1)
				for (int k=activity.stationList.size()-1;k>=0;k--) {
					if (activity.filterSaleType == true && activity.stationList.get(k).saleType == 2) {
						activity.stationList.get(k).rank = -1;
					}
					else if (activity.filterSchedule == true && AppUtils.isRuleActive(activity.stationList.get(k))) {
						activity.stationList.get(k).rank = -1;
					}
					else {
						activity.stationList.get(k).rank = currentRank;
						currentRank++;
					}
				}

				//Selecciono la estacion mas barata
				if (activity.stationList.size() > 0) {
					activity.stationCount = 1;
					
					activity.currentStationIndex = 0;
					
					// The last element is the cheapest after the sort, whether or not it was
					// filtered.
					activity.stations[activity.currentStationIndex] = activity.stationList.get(activity.stationList.size() - 1);
					// The saving is scaled by routeFactor in place on the shared station object.
					activity.stations[activity.currentStationIndex].saving = activity.stations[activity.currentStationIndex].saving*activity.routeFactor;
				}
				else {
					activity.stationCount = 0;
					
					activity.currentStationIndex = -1;
				}
			}
		}

		activity.lastUpdateA = System.currentTimeMillis();
		
		if (activity.stationList != null) {
			for (GasStation g : activity.stationList) {
				GasStation2 temp = null;
				
				try {
					// The rank is copied, so filtered stations reach the overlay as -1.
					temp = new GasStation2(g.stationId, "", "", g.brandIndex, g.stationCode, g.saleType, g.rank, g.price);
					activity.markerOverlay.addStation(temp);
				} catch (Exception EX) {
					
				}
				
				activity.markerOverlay.populateOverlay();
			}
		}
		
		activity.lastUpdateB = System.currentTimeMillis();
		
        activity.carOverlay.clear();
        activity.carOverlay.setPosition(activity.currentLat, activity.currentLon);
		
		return null;
	}
	
	
	@Override
    public void onPostExecute(Void results)
	{
		AppHelper.storePackageName(activity.context);
		
		activity.lastUpdateA = System.currentTimeMillis();
		
        // The car overlay is added after the station overlay so it is drawn on top.
        activity.mapOverlays.add(activity.markerOverlay);
        
        
		activity.lastUpdateB = System.currentTimeMillis();

        
        activity.mapOverlays.add(activity.carOverlay);
        
        activity.centerMap(activity.currentLat, activity.currentLon);
        
        activity.mapView.invalidate();
        AppHelper.storePackageName(activity.context);
        
        activity.updateStatsView();
        
        ((ProgressBar)activity.findViewById(R.id.principal_navegacion_viaje_progress_bar_busqueda)).setVisibility(View.INVISIBLE);
	}
}
