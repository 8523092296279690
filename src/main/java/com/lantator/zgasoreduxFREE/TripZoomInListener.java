package com.lantator.zgasoreduxFREE;

import android.view.View;

class TripZoomInListener implements View.OnClickListener{
	
	final principal_navegacion_viaje activity;
	
	TripZoomInListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		activity.mapController.zoomIn();

		// Read back after zoomIn so the overlays get the level the map actually reached.
		activity.zoomLevel = activity.mapView.getZoomLevel();

		// Either overlay may be null, so each is updated only if present.
		if(activity.markerOverlay != null)
			activity.markerOverlay.setZoomLevel(activity.zoomLevel);
		
		if(activity.infoOverlay != null)
			activity.infoOverlay.setZoomLevel(activity.zoomLevel);
	}

}
