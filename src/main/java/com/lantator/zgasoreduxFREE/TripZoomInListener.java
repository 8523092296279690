/*
 * Zooms the trip map in one level and reads the resulting level into zoom_actual. It passes that
 * level to overlay and dibujo_informacion, skipping either while it is null.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class TripZoomInListener implements View.OnClickListener{
	
	final principal_navegacion_viaje activity;
	
	TripZoomInListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		activity.mapController.zoomIn();

		activity.zoom_actual = activity.mapView.getZoomLevel();

		if(activity.overlay != null)
			activity.overlay.setZoomLevel(activity.zoom_actual);
		
		if(activity.dibujo_informacion != null)
			activity.dibujo_informacion.setZoomLevel(activity.zoom_actual);
	}

}
