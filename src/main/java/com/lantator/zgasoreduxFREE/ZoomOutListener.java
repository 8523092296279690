package com.lantator.zgasoreduxFREE;

import android.view.View;

class ZoomOutListener implements View.OnClickListener{

	final principal_navegacion activity;

	ZoomOutListener(final principal_navegacion act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		activity.mapController.zoomOut();

		// Read back after zoomOut so both overlays get the level the map actually reached.
		activity.selectedOrder = activity.map.getZoomLevel();

		activity.stationsOverlay.setZoomLevel(activity.selectedOrder);
		activity.singleStationOverlay.setZoomLevel(activity.selectedOrder);

		// -100 means hidden. A zoom shows the panel and restarts its countdown at 8.
		if(activity.lastSavings == -100){
			activity.zoomPanel.setVisibility(View.VISIBLE);
			activity.zoomPanel.startAnimation(activity.fadeInAnim);
			activity.lastSavings=8;
		}

		else{
			activity.lastSavings=8;
		}

	}

}
