/*
 * Zooms the station map in, keeps the stored zoom level and the station overlay in step with it,
 * and shows the controls again with a fresh countdown.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class EsZoomInClickListener implements android.view.View.OnClickListener {

	final seleccion_mapa_es stationMapSelection;

	EsZoomInClickListener(seleccion_mapa_es seleccion_mapa_es) {
		stationMapSelection = seleccion_mapa_es;
	}

	public void onClick(View view) {
		stationMapSelection.mapController.zoomIn();
		// Read back from the map view rather than incremented, so the copy matches the level the
		// map reports.
		stationMapSelection.zoomLevel = stationMapSelection.mapView.getZoomLevel();
		stationMapSelection.stationOverlay.setZoomLevel(stationMapSelection.zoomLevel);
		if (stationMapSelection.hideCountdown == -100) {
			stationMapSelection.zoomLayout.setVisibility(View.VISIBLE);
			stationMapSelection.zoomLayout.startAnimation(stationMapSelection.fadeInAnimation);
			stationMapSelection.hideCountdown = 8;
		} else {
			stationMapSelection.hideCountdown = 8;
		}
	}
}
