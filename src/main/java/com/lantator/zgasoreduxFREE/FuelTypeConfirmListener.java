/*
 * Saves the fuel chosen in the gallery and opens the main configuration screen with the five
 * forwarded extras, leaving the fuel screen open.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class FuelTypeConfirmListener implements View.OnClickListener {
	final ConfiguracionInicialTipoCombustible fuelScreen;

	FuelTypeConfirmListener(ConfiguracionInicialTipoCombustible fuelScreen) {
		this.fuelScreen = fuelScreen;
	}

	public void onClick(View v) {
		fuelScreen.vibrator.vibrate(100);

		FuelDatabase database = new FuelDatabase(fuelScreen.context);
		database.openConfigDatabase();

		// Stores position + 1, so gallery item 0 is saved as 1; with no WHERE clause, every
		// vehiculos row gets this value.
		String s = "UPDATE vehiculos SET combustible = "
				+ String.valueOf(fuelScreen.selectedPosition + 1)
				+ ";";
		database.configDb.execSQL(s);

		database.closeConfigDatabase();

		Intent intent = new Intent(fuelScreen, ConfiguracionPrincipal.class);
		intent.putExtra("id1", fuelScreen.extraId1);
		intent.putExtra("id2",fuelScreen. extraId2);
		intent.putExtra("v1", fuelScreen.extraValue1);
		intent.putExtra("v2", fuelScreen.extraValue2);
		intent.putExtra("v3", fuelScreen.extraValue3);
		fuelScreen.startActivity(intent);
	}
}
