/*
 * Zooms the location map out one level per click, leaving the zoom controls and any countdown
 * untouched.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class ZoomOutClickListener implements android.view.View.OnClickListener {

	final seleccion_mapa mapSelection;

	ZoomOutClickListener(seleccion_mapa seleccion_mapa) {
		mapSelection = seleccion_mapa;
	}

	public void onClick(View view) {
		mapSelection.mapController.zoomOut();
	}
}
