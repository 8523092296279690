/*
 * Turns the Repsol Maxima card on or off with each tap. A new row in tarjetas means on; an insert
 * rejected by a constraint means it was already on, so the row is deleted.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class RepsolMaximaCardCopyListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	RepsolMaximaCardCopyListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA REPSOL MAXIMA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockRepsolMaxima.setBackgroundDrawable(screen
					.getResources().getDrawable(
							R.drawable.rectangulo_fondo_tarjetas_on));
			screen.clickCount++;
		} catch (Exception ex) {
			// Any other exception is swallowed and leaves the row, colour and clickCount as they
			// were.
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockRepsolMaxima.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd
				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA REPSOL MAXIMA';";
				database.configDb.execSQL(screen.sqlQuery);
				screen.clickCount--;
			}
		}

		// A new FuelDatabase is opened and closed on each tap, so no connection is held between
		// taps.
		database.closeConfigDatabase();
	}
}
