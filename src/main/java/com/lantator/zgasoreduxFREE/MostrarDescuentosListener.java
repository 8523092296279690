/*
 * Keeps the 'MOSTRAR DESCUENTOS' row in tarjetas in step with the discount checkbox. It uses the
 * same insert-then-delete toggle as the card blocks, but changes no block colour and no
 * clickCount.
 */
package com.lantator.zgasoreduxFREE;

import android.widget.CompoundButton;

class MostrarDescuentosListener implements CompoundButton.OnCheckedChangeListener {
	final ConfiguracionInicialTarjetas screen;

	MostrarDescuentosListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	/**
	 * The new checked state in arg1 is ignored; whether the insert succeeds decides the state the
	 * box is set to.
	 */
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		screen.vibrator.vibrate(50);

		screen.sqlQuery = "insert into tarjetas (tarjeta) values ('MOSTRAR DESCUENTOS');";
		FuelDatabase database = new FuelDatabase(screen.context);
		database.openConfigDatabase();

		try {
			database.configDb.execSQL(screen.sqlQuery);

			screen.discountCheckBox.setChecked(true);
		} catch (Exception ex) {
			if (ex instanceof android.database.sqlite.SQLiteConstraintException) {

				// Elimino la tarjeta si ya estaba presente en la bbdd

				screen.sqlQuery = "delete from tarjetas where tarjeta='MOSTRAR DESCUENTOS';";
				database.configDb.execSQL(screen.sqlQuery);

				screen.discountCheckBox.setChecked(false);
			}
		}

		database.closeConfigDatabase();
	}
}
