/*
 * Opens the location map with request code 5 and tipo_mapa 2, centred on the destination if one is
 * defined and otherwise on the origin, passing id1, id2 and v1 to v3 through unchanged.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class LaunchDestinationMapClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	LaunchDestinationMapClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		if (tripSelection.destinoDefinido) {
			intent.putExtra("latitud", tripSelection.latitudDestino);
			intent.putExtra("longitud", tripSelection.longitudDestino);
		} else {
			intent.putExtra("latitud", tripSelection.latitudOrigen);
			intent.putExtra("longitud", tripSelection.longitudOrigen);
		}
		intent.putExtra("tipo_mapa", 2);
		intent.putExtra("id1", tripSelection.primerId);
		intent.putExtra("id2", tripSelection.segundoId);
		intent.putExtra("v1", tripSelection.primerValor);
		intent.putExtra("v2", tripSelection.segundoValor);
		intent.putExtra("v3", tripSelection.tercerValor);
		intent.setClass(tripSelection, seleccion_mapa.class);
		// ReturnResultClickListener answers with result code 5 when the map type is anything but
		// 1.
		tripSelection.startActivityForResult(intent, 5);
	}
}
