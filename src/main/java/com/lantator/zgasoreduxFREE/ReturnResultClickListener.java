/*
 * Ends the location map, returning the picked latitude, longitude and address. Result code 4
 * answers the origin request (map type 1) and 5 answers any other, matching the launch listeners'
 * request codes.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class ReturnResultClickListener implements android.view.View.OnClickListener {

	final seleccion_mapa mapSelection;

	ReturnResultClickListener(seleccion_mapa seleccion_mapa) {
		mapSelection = seleccion_mapa;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("latitud", mapSelection.latitude);
		intent.putExtra("longitud", mapSelection.longitude);
		intent.putExtra("direccion", mapSelection.address);
		if (mapSelection.mapType == 1) {
			mapSelection.setResult(4, intent);
		} else {
			mapSelection.setResult(5, intent);
		}
		mapSelection.finish();
	}
}
