/*
 * Toggles the route to the best station, with tripRouteActive as the switch. Turning it on copies
 * the best station's index, price, distance and coordinates into the selected fields and marks the
 * station. It then starts a RouteFetchThread and turns the panels green; the route shows once an
 * overlay is rebuilt from rutaKML. Turning it off clears rutaKML, puts an empty route overlay in
 * slot 0, restores the plain panels and best-station values, and moves the search point back to
 * the current position.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.Toast;

//Toggle drawing the route from the current location to the cheapest station
class RouteToggleListener implements View.OnClickListener{
	
	final principal_navegacion activity;
	
	RouteToggleListener(final principal_navegacion act){ this.activity = act; }

	@Override
	public void onClick(View view) {

		if(activity.tripRouteActive == false){
			String texto = activity.getResources().getString(R.string.se_esta_trazando_la_ruta);
			AppHelper.showToast(activity.activity, texto, Toast.LENGTH_LONG);

			activity.tripRouteActive = true;

			activity.puntos.setSelection(activity.tripRouteActive, activity.bestStationCode);

			activity.selectedBrand = activity.bestStationIndex;
			activity.selectedPrice = activity.bestPrice;
			activity.selectedDistance = activity.bestStationDistance;

			activity.selectedLatitude = activity.bestStationLatitude;
			activity.selectedLongitude = activity.bestStationLongitude;

			// The fetch runs on a new thread and reports its progress to selectedStationHandler.
			activity.selectedStationThread = new RouteFetchThread(activity, activity.selectedStationHandler);
			activity.selectedStationThread.start();

			activity.es_pequena.setBackgroundResource(R.drawable.bloque_pequeno_verde);
			activity.es_grande.setBackgroundResource(R.drawable.bloque_grande_verde);
			activity.distancia.setBackgroundResource(R.drawable.bloque_pequeno_verde);

			// Leaving a map mode other than 0 shows a notice and hides the position button. Its
			// countdown is set to -100 so the hide timer skips it.
			if(activity.modoMapa != 0){
				activity.modo_mapa.show();
				activity.cuenta_atras_posicion = -100;
				activity.mi_posicion_flotador.startAnimation(activity.salidaDerecha);
				activity.mi_posicion_flotador.setVisibility(View.INVISIBLE);
			}

			activity.modoMapa = 0;
			activity.updatePanels(activity.selectedBrand, activity.selectedPrice, activity.worstPrice, activity.fuelType, activity.selectedDistance);
		}

		else{
			activity.tripRouteActive = false;

			activity.puntos.setSelection(activity.tripRouteActive, 0);

			// With rutaKML null, the rebuilt overlay replaces the drawn route in slot 0, and
			// invalidate redraws the map without it.
			activity.rutaKML = null;

			activity.routeOverlay = new RouteOverlay(activity.context, activity.rutaKML, activity.map);
			activity.routeOverlay.setZoomLevel(activity.zoomLevel);

			activity.mapOverlays.set(0, activity.routeOverlay);
			activity.map.invalidate();

			activity.es_pequena.setBackgroundResource(R.drawable.bloque_pequeno);
			activity.es_grande.setBackgroundResource(R.drawable.bloque_grande);
			activity.distancia.setBackgroundResource(R.drawable.bloque_pequeno);

			activity.updatePanels(activity.bestStationIndex, activity.bestPrice, activity.worstPrice, activity.fuelType, activity.bestStationDistance);

			activity.searchLatitude = activity.latitud;
			activity.searchLongitude = activity.longitud;

			activity.centerOnSearchPoint(activity.latitud, activity.longitud, activity.searchLatitude, activity.searchLongitude);
		}
	}
	
}
