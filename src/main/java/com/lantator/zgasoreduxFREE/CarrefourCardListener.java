package com.lantator.zgasoreduxFREE;

import android.view.View;

/**
 * Toggles the Carrefour card by inserting it, and deletes it when the insert reports it already
 * exists.
 */
class CarrefourCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	CarrefourCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA CARREFOUR');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// Only the duplicate-key error triggers removal. Any other exception leaves the block
		// colour, the row and clickCount untouched.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockCarrefour.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));

			// Counts cards switched on during this screen.
			screen.clickCount++;
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockCarrefour.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA CARREFOUR';";
				database.configDb.execSQL(screen.sqlQuery);
				screen.clickCount--;
			}
		}
		database.closeConfigDatabase();
	}
}
