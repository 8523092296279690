/*
 * Zooms the location map in one level per click, leaving the zoom controls and any countdown
 * untouched.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class ZoomInClickListener implements android.view.View.OnClickListener {

	final seleccion_mapa mapSelection;

	ZoomInClickListener(seleccion_mapa seleccion_mapa) {
		mapSelection = seleccion_mapa;
	}

	public void onClick(View view) {
		mapSelection.mapController.zoomIn();
	}
}
