/*
 * Moves from the vehicle-type screen to the fuel-type screen for a car, passing the vehicle kind,
 * tank capacity, average consumption and five forwarded extras, then closes itself.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class CarTypeListener implements View.OnClickListener {
	final ConfiguracionInicialTipoVehiculo vehicleScreen;

	CarTypeListener(ConfiguracionInicialTipoVehiculo vehicleScreen) {
		this.vehicleScreen = vehicleScreen;
	}

	public void onClick(View v) {
		vehicleScreen.vibrator.vibrate(50);

		Intent intent = new Intent(vehicleScreen, ConfiguracionInicialTipoCombustible.class);
		
		intent.putExtra("vehiculo", "coche");
		// Keeps all but the last two characters of the capacity resource, so a six-character
		// string gives its first four; a string shorter than two characters makes substring throw.
		// The consumption value below drops six characters the same way.
		intent.putExtra("deposito", vehicleScreen.getResources().getString(
				R.string.capacidad_numerica_coche).substring(0,
				vehicleScreen.getResources().getString(R.string.capacidad_numerica_coche)
						.length() - 2));
		intent.putExtra("consumo_medio", vehicleScreen.getResources().getString(
				R.string.consumo_numerico_coche).substring(0,
				vehicleScreen.getResources().getString(R.string.consumo_numerico_coche)
						.length() - 6));
		intent.putExtra("id1", vehicleScreen.extraId1);
		intent.putExtra("id2", vehicleScreen.extraId2);
		intent.putExtra("v1", vehicleScreen.extraValue1);
		intent.putExtra("v2", vehicleScreen.extraValue2);
		intent.putExtra("v3", vehicleScreen.extraValue3);
		
		vehicleScreen.startActivity(intent);
		
		// Finishing removes this screen from the back stack, so Back from fuel selection does not
		// return here.
		vehicleScreen.finish();
	}
}
