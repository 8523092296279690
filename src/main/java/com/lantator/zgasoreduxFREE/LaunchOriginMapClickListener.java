/*
 * Opens the location map for the origin with tipo_mapa 1 and request code 4, centred on the
 * current origin and passing id1, id2 and v1 to v3 through unchanged.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class LaunchOriginMapClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	LaunchOriginMapClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("latitud", tripSelection.latitudOrigen);
		intent.putExtra("longitud", tripSelection.longitudOrigen);
		intent.putExtra("tipo_mapa", 1);
		intent.putExtra("id1", tripSelection.primerId);
		intent.putExtra("id2", tripSelection.segundoId);
		intent.putExtra("v1", tripSelection.primerValor);
		intent.putExtra("v2", tripSelection.segundoValor);
		intent.putExtra("v3", tripSelection.tercerValor);
		intent.setClass(tripSelection, seleccion_mapa.class);
		// ReturnResultClickListener answers with result code 4 when the map type is 1.
		tripSelection.startActivityForResult(intent, 4);
	}
}
