/*
 * Flips the Visa Cepsa card between selected and not selected on each tap, using the outcome of an
 * insert into tarjetas to learn which state it was in.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class VisaCepsaCardCopyListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	VisaCepsaCardCopyListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA VISA CEPSA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockVisaCepsa.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
			screen.clickCount++;
		} catch (Exception ex) {
			// A constraint violation means the row already exists; any other exception changes
			// nothing.
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockVisaCepsa.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA VISA CEPSA';";
				database.configDb.execSQL(screen.sqlQuery);
				// Balances the increment from the tap that switched the card on.
				screen.clickCount--;
			}
		}

		database.closeConfigDatabase();
	}
}
