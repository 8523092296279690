package com.lantator.zgasoreduxFREE;

import android.view.View;

/**
 * Toggles the Repsol Maxima card by trying an insert and deleting the row when the insert says it
 * already exists.
 */
class RepsolMaximaCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	RepsolMaximaCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA REPSOL MAXIMA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// Exceptions other than the unique-constraint one are swallowed with no colour, row
		// or counter change.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockRepsolMaxima.setBackgroundDrawable(screen
					.getResources().getDrawable(
							R.drawable.rectangulo_fondo_tarjetas_on));
			// Net count of cards switched on here.
			screen.clickCount++;
		} catch (Exception ex) {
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

		database.closeConfigDatabase();
	}
}
