package com.lantator.zgasoreduxFREE;

import android.view.View;

/**
 * Toggles the Unicaja card by inserting it, and removes it when the insert reports a duplicate.
 */
class UnicajaCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	UnicajaCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA UNICAJA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// Only a unique-constraint error switches the card off. Anything else is
		// swallowed and nothing changes.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockUnicaja.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
			// Net number of cards turned on during this screen.
			screen.clickCount++;
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockUnicaja.setBackgroundDrawable(screen.getResources()
						.getDrawable(R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd
				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA UNICAJA';";
				database.configDb.execSQL(screen.sqlQuery);
				screen.clickCount--;
			}
		}

		database.closeConfigDatabase();
	}
}
