/*
 * Switches the Banco Popular card on or off in tarjetas on each tap. Whether an insert succeeds or
 * fails on a constraint tells which way to switch, and the block colour and screen.clickCount are
 * kept in step with it.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class BancoPopularCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	BancoPopularCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA BANCO POPULAR');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockBancoPopular.setBackgroundDrawable(screen
					.getResources().getDrawable(
							R.drawable.rectangulo_fondo_tarjetas_on));

			screen.clickCount++;
		} catch (Exception ex) {
			// Other exception types fall through with no change to the row, colour or count.
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockBancoPopular.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA BANCO POPULAR';";
				database.configDb.execSQL(screen.sqlQuery);
				// Undoes the earlier increment, so on, off, on leaves the count at 1.
				screen.clickCount--;
			}
		}
		database.closeConfigDatabase();
	}
}
