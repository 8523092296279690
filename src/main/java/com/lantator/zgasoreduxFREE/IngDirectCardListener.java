/*
 * Toggles the ING Direct card each time its block is tapped, storing or removing its row in
 * tarjetas and lighting or dimming the block to match.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class IngDirectCardListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	IngDirectCardListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View arg0) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA ING DIRECT');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		// The toggle relies on the insert failing with a constraint error when the card already exists.
		// Any other failure changes nothing.
		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.blockIngDirect.setBackgroundDrawable(screen.getResources()
					.getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));

			// screen.clickCount goes up on each switch-on and down on each switch-off, so it holds
			// the net number of cards switched on through these taps. ContinuarButtonListener
			// checks it.
			screen.clickCount++;
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {
				screen.blockIngDirect.setBackgroundDrawable(screen
						.getResources().getDrawable(
								R.drawable.rectangulo_fondo_tarjetas_off));

				screen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA ING DIRECT';";
				database.configDb.execSQL(screen.sqlQuery);

				screen.clickCount--;
			}
		}
		database.closeConfigDatabase();
	}
}
