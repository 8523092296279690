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
	 * Recentres on the user's position and sets mapMode to 0.
	 */
	public void onClick (View v) {
		boolean refreshListView=false;
		// This runs only when leaving another mode. Repeated clicks in mode 0 do not replay the
		// toast or the panel animation.
		if (principalScreen.mapMode!=0) {
			principalScreen.modeMyPositionToast.show();
			principalScreen.lastDistance=-100;
			principalScreen.myPositionPanel.startAnimation(principalScreen.outToRightAnim);
			principalScreen.myPositionPanel.setVisibility(View.INVISIBLE);
		}
		principalScreen.mapMode=0;
		// GeoPoint takes microdegrees, so 40.4168 becomes 40416800. The int cast drops any
		// fraction.
		principalScreen.mapController.setCenter(new GeoPoint ((int)(principalScreen.latitude*1E6), (int)(principalScreen.longitude*1E6)));
		
		// With a route shown, only the map moves, and the station search is left as it was.
		if (principalScreen.tripRouteActive) {
			// Se está mostrando una ruta
		} else {
			// Se está mostrando las estaciones de servicio a mi alrededor
			principalScreen.followMode=2;
			principalScreen.centerLatitude=principalScreen.latitude;
			principalScreen.centerLongitude=principalScreen.longitude;
			principalScreen.stationsOverlay.setSearchCenter(principalScreen.centerLatitude, principalScreen.centerLongitude);
			principalScreen.stationsOverlay.setTankCapacity(principalScreen.tankCapacity);
			principalScreen.stationsOverlay.setSortCriterion(principalScreen.sortCriterion);
			principalScreen.stationsOverlay.setFuelType(principalScreen.fuelType);
			principalScreen.stationsOverlay.setMyPosition(principalScreen.latitude, principalScreen.longitude);
		    principalScreen.stationsOverlay.setRadius(principalScreen.radius);
			principalScreen.stationsOverlay.setFilterSalesType(principalScreen.filterSalesType);
			principalScreen.stationsOverlay.setFilterSchedule(principalScreen.filterSchedule);
			refreshListView=true;
			
			principalScreen.reloadStations(refreshListView);

			// A Thread can be started only once, so a new worker is created when the previous one
			// has ended.
			if (!principalScreen.routeWorker.isAlive()) {
				principalScreen.routeWorker = new EessFetchThread (principalScreen, principalScreen.stationHandler);
				principalScreen.routeWorker.start();
			}
		}
	}
}
