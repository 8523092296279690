/*
 * Zooms the main map in one level and stores the level the map reports in zoomLevel. It passes
 * that level to the station and route overlays. It then shows the zoom controls if their countdown
 * is -100, and restarts the countdown at 8.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

//ZoomIn button OnClickListener
class ZoomInListener implements View.OnClickListener{

	final principal_navegacion activity;

	ZoomInListener(final principal_navegacion act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		activity.mapController.zoomIn();

		activity.zoomLevel = activity.map.getZoomLevel();

		activity.puntos.setZoomLevel(activity.zoomLevel);
		activity.routeOverlay.setZoomLevel(activity.zoomLevel);

		if(activity.cuenta_atras_zoom == -100){
			activity.zoom.setVisibility(View.VISIBLE);
			activity.zoom.startAnimation(activity.aparicionZoom);
			activity.cuenta_atras_zoom=8;
		}

		else{
			activity.cuenta_atras_zoom=8;
		}

	}

}
