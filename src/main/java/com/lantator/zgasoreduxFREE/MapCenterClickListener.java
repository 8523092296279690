/*
 * Recentres the map on the user's latitud and longitud and, unless a trip route is shown, restarts
 * the nearby-station search around that point. It copies the screen's current filters into puntos
 * and asks the screen to reload stations. It starts a new fetch thread only when the previous one
 * has ended.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.maps.GeoPoint;

class MapCenterClickListener implements OnClickListener {
	final principal_navegacion principalScreen;
	MapCenterClickListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	/**
	 * Recentres on the user's position and sets modoMapa to 0.
	 */
	public void onClick (View v) {
		boolean refreshListView=false;
		// Only when leaving another map mode is the mode control shown and the floating position
		// button slid out; the position countdown is then set to -100.
		if (principalScreen.modoMapa!=0) {
			principalScreen.modo_mapa.show();
			principalScreen.cuenta_atras_posicion=-100;
			principalScreen.mi_posicion_flotador.startAnimation(principalScreen.salidaDerecha);
			principalScreen.mi_posicion_flotador.setVisibility(View.INVISIBLE);
		}
		principalScreen.modoMapa=0;
		// GeoPoint takes integer microdegrees, so degrees are scaled by 1E6 and truncated: 41.5
		// becomes 41500000.
		principalScreen.mapController.setCenter(new GeoPoint ((int)(principalScreen.latitud*1E6), (int)(principalScreen.longitud*1E6)));
		
		if (principalScreen.tripRouteActive) {
			// Se está mostrando una ruta
		} else {
			// Se está mostrando las estaciones de servicio a mi alrededor
			principalScreen.followMode=2;
			// The search centre is reset to the user's own position, and StationSelectionListener
			// later sends this centre.
			principalScreen.searchLatitude=principalScreen.latitud;
			principalScreen.searchLongitude=principalScreen.longitud;
			principalScreen.puntos.setSearchCenter(principalScreen.searchLatitude, principalScreen.searchLongitude);
			principalScreen.puntos.setTankCapacity(principalScreen.tankCapacity);
			principalScreen.puntos.setSortCriterion(principalScreen.sortCriterion);
			principalScreen.puntos.setFuelType(principalScreen.fuelType);
			principalScreen.puntos.setUserLocation(principalScreen.latitud, principalScreen.longitud);
		    principalScreen.puntos.setRadius(principalScreen.radius);
			principalScreen.puntos.setShowMarkers(principalScreen.saleTypeFilterEnabled);
			principalScreen.puntos.setShowLabels(principalScreen.scheduleFilterEnabled);
			refreshListView=true;
			
			principalScreen.reloadStations(refreshListView);

			// A Thread cannot be started twice, so a finished fetch thread is replaced with a new
			// EessFetchThread; while one is still alive, no second fetch starts.
			if (!principalScreen.stationFetchThread.isAlive()) {
				principalScreen.stationFetchThread = new EessFetchThread (principalScreen, principalScreen.stationHandler);
				principalScreen.stationFetchThread.start();
			}
		}
	}
}
