package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.Toast;

//Toggle drawing the route from the current location to the cheapest station
class RouteToggleListener implements View.OnClickListener{
	
	final principal_navegacion activity;
	
	RouteToggleListener(final principal_navegacion act){ this.activity = act; }

	@Override
	public void onClick(View view) {

		// Switching on makes the cheapest station the selected one and fetches the route to its
		// target coordinates.
		if(activity.tripRouteActive == false){
			String text2 = activity.getResources().getString(R.string.se_esta_trazando_la_ruta);
			AppHelper.showToast(activity.activity, text2, Toast.LENGTH_LONG);

			activity.tripRouteActive = true;

			activity.stationsOverlay.setRouteMode(activity.tripRouteActive, activity.bestStationCode);

			activity.selectedBrand = activity.bestStationIndex;
			activity.selectedPrice = activity.bestPrice;
			activity.selectedDistance = activity.bestSavingsPrice;

			activity.selectedLatitude = activity.targetLatitude;
			activity.selectedLongitude = activity.targetLongitude;

			// The fetch runs on a new thread and reports its progress to statusHandler.
			activity.stationWorker = new RouteFetchThread(activity, activity.statusHandler);
			activity.stationWorker.start();

			activity.fuelButtonSmall.setBackgroundResource(R.drawable.bloque_pequeno_verde);
			activity.fuelButtonLarge.setBackgroundResource(R.drawable.bloque_grande_verde);
			activity.distanceButton.setBackgroundResource(R.drawable.bloque_pequeno_verde);

			// Leaving a non-zero mode hides the position panel and sets -100, the hidden state
			// that gestures check.
			if(activity.mapMode != 0){
				activity.modeMyPositionToast.show();
				activity.lastDistance = -100;
				activity.myPositionPanel.startAnimation(activity.outToRightAnim);
				activity.myPositionPanel.setVisibility(View.INVISIBLE);
			}

			activity.mapMode = 0;
			activity.updatePanels(activity.selectedBrand, activity.selectedPrice, activity.bestPriceOther, activity.fuelType, activity.selectedDistance);
		}

		else{
			// Switching off drops the fetched route. A RouteOverlay with a null helper replaces
			// slot 0.
			activity.tripRouteActive = false;

			activity.stationsOverlay.setRouteMode(activity.tripRouteActive, 0);

			activity.overlayHelper = null;

			activity.singleStationOverlay = new RouteOverlay(activity.context, activity.overlayHelper, activity.map);
			activity.singleStationOverlay.setZoomLevel(activity.selectedOrder);

			activity.mapOverlays.set(0, activity.singleStationOverlay);
			activity.map.invalidate();

			activity.fuelButtonSmall.setBackgroundResource(R.drawable.bloque_pequeno);
			activity.fuelButtonLarge.setBackgroundResource(R.drawable.bloque_grande);
			activity.distanceButton.setBackgroundResource(R.drawable.bloque_pequeno);

			// The panels go back to the cheapest-station values, and the map centres on the
			// current position.
			activity.updatePanels(activity.bestStationIndex, activity.bestPrice, activity.bestPriceOther, activity.fuelType, activity.bestSavingsPrice);

			activity.centerLatitude = activity.latitude;
			activity.centerLongitude = activity.longitude;

			activity.showStation(activity.latitude, activity.longitude, activity.centerLatitude, activity.centerLongitude);
		}
	}
	
}
