/*
 * Toggles the Visa Cepsa card on the card-setup screen. A tap stores the card in tarjetas and
 * lights its block; a tap on a card already stored deletes it and dims the block.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class VisaCepsaCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	VisaCepsaCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA VISA CEPSA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// Only the unique-constraint exception counts as "already selected".
		// Other errors leave everything unchanged.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockVisaCepsa.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
			// clickCount is the running balance of switch-ons minus switch-offs: switching this
			// card on, another card on, then this card off gives 1.
			screen.clickCount++;
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockVisaCepsa.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA VISA CEPSA';";
				database.configDb.execSQL(screen.sqlQuery);
				screen.clickCount--;
			}
		}

		database.closeConfigDatabase();
	}
}
