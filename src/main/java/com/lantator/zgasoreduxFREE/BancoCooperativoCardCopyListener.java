/*
 * Toggles the Banco Cooperativo card each time its block is tapped: an insert into tarjetas that
 * succeeds selects it, and one that fails with a constraint violation means the card was already
 * stored, so it is removed instead.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class BancoCooperativoCardCopyListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	BancoCooperativoCardCopyListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA BANCO COOPERATIVO');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockBancoCooperativo.setBackgroundDrawable(screen
					.getResources().getDrawable(
							R.drawable.rectangulo_fondo_tarjetas_on));
			// clickCount counts the cards switched on during this screen, and
			// ContinuarButtonListener reads it; for example, switching on two cards gives 2.
			screen.clickCount++;
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockBancoCooperativo.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA BANCO COOPERATIVO';";
				database.configDb.execSQL(screen.sqlQuery);
				screen.clickCount--;
			}
		}

		database.closeConfigDatabase();
	}
}
