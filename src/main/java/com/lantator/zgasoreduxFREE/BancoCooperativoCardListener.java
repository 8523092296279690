package com.lantator.zgasoreduxFREE;

import android.view.View;

/**
 * Toggles the Banco Cooperativo card. A successful insert turns it on, and a duplicate insert
 * turns it off.
 */
class BancoCooperativoCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	BancoCooperativoCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA BANCO COOPERATIVO');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// The branch is chosen by the kind of insert error. Errors of another kind leave the
		// block colour, the row and clickCount as they were.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockBancoCooperativo.setBackgroundDrawable(screen
					.getResources().getDrawable(
							R.drawable.rectangulo_fondo_tarjetas_on));
			// Goes up on each add and down on each remove, so it counts cards selected on this
			// screen.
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
