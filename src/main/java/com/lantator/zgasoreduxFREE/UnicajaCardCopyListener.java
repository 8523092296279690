/*
 * Each tap on the Unicaja block flips that card. The insert into tarjetas selects it; if a
 * constraint rejects the insert, the card is taken as already stored and is deleted instead.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class UnicajaCardCopyListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	UnicajaCardCopyListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA UNICAJA');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockUnicaja.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
			// Kept in step with the block colour so ContinuarButtonListener can tell whether any
			// card is on.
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
