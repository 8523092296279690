/*
 * Click handler that opens seleccion_viaje for a result under request code 3. It sends the user's
 * current position, fuel and sort settings, both filters, tank capacity and average consumption.
 * It also sends the id1, id2, v1, v2 and v3 values held by the main screen.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TripSelectionListener implements OnClickListener {
	final principal_navegacion principalScreen;
	TripSelectionListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (View v) {
    	// Se avanza a la seleccion_viaje
		Intent resultIntent = new Intent ();
		// Unlike the station list, the trip starts from latitud and longitud, the user's position,
		// not the search centre.
		resultIntent.putExtra ("latitud", principalScreen.latitud);
		resultIntent.putExtra ("longitud", principalScreen.longitud);
		resultIntent.putExtra ("combustible", principalScreen.fuelType);
		resultIntent.putExtra ("criterio_ordenacion", principalScreen.sortCriterion);
		resultIntent.putExtra ("filtrar_tipo_venta", principalScreen.saleTypeFilterEnabled);
		resultIntent.putExtra ("filtrar_horario", principalScreen.scheduleFilterEnabled);
		resultIntent.putExtra ("deposito", principalScreen.tankCapacity);
		resultIntent.putExtra ("consumo_medio", principalScreen.averageConsumption);
		// These five keys are the same ones LegalNoteNextListener puts into its intent.
		resultIntent.putExtra ("id1", principalScreen.id1);
		resultIntent.putExtra ("id2", principalScreen.id2);
		resultIntent.putExtra ("v1", principalScreen.v1);
		resultIntent.putExtra ("v2", principalScreen.v2);
		resultIntent.putExtra ("v3", principalScreen.v3);
		resultIntent.setClass (principalScreen, seleccion_viaje.class);
		principalScreen.startActivityForResult(resultIntent, 3);
	}
}
