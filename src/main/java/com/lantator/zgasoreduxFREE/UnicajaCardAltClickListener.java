/*
 * Toggles the Unicaja discount card each time its block is clicked in
 * ConfiguracionTarjetasDescuento. An insert into tarjetas that succeeds turns unicajaBlock's
 * background on and adds one to descuentosActivos. An insert refused with
 * SQLiteConstraintException is taken to mean the card is stored, so the row is deleted, the
 * background is turned off and one is subtracted.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class UnicajaCardAltClickListener implements View.OnClickListener {

    final ConfiguracionTarjetasDescuento activity;

    UnicajaCardAltClickListener(ConfiguracionTarjetasDescuento activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vibrator.vibrate(50);
        // Guarda la tarjeta en la tabla correspondiente de la base de datos
        activity.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA UNICAJA');";
        FuelDatabase fuelDatabase = new FuelDatabase(activity.context);
        fuelDatabase.openConfigDatabase();
        // Si la tarjeta no está guardada, la guarda
        try {
            fuelDatabase.configDb.execSQL(activity.sqlQuery);
            activity.unicajaBlock.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
            activity.descuentosActivos++;
        }

        // Si la tarjeta está guardada, la elimina
        catch (Exception e) {
            // Other exception types are dropped without any change.
            if (e instanceof android.database.sqlite.SQLiteConstraintException) {
                activity.unicajaBlock.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_off));
                activity.sqlQuery = "delete from tarjetas where tarjeta='TARJETA UNICAJA';";
                fuelDatabase.configDb.execSQL(activity.sqlQuery);
                activity.descuentosActivos--;
            }
        }
        // Closes the connection opened for this click.
        fuelDatabase.closeConfigDatabase();
    }
}
