package com.lantator.zgasoreduxFREE;

import android.widget.CompoundButton;

/**
 * Stores the show-discounts option as a row in the tarjetas table, toggled with the same
 * insert-or-delete pattern as the cards.
 */
class MostrarDescuentosCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionTarjetasDescuento activity;

    MostrarDescuentosCheckListener(ConfiguracionTarjetasDescuento activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.vibrator.vibrate(50);
        // Guarda la ventaja en la tabla correspondiente de la base de datos
        activity.sqlQuery = "insert into tarjetas (tarjeta) values ('MOSTRAR DESCUENTOS');";
        FuelDatabase fuelDatabase = new FuelDatabase(activity.context);
        fuelDatabase.openConfigDatabase();
        // Si la ventaja no está guardada, la guarda
        try {
            // The checkbox is set from the outcome in the table, not from isChecked, and
            // descuentosActivos is not touched.
            fuelDatabase.configDb.execSQL(activity.sqlQuery);
            activity.mostrarDescuentosCheckBox.setChecked(true);
        }
        // Si la ventaja está guardada, la elimina
        catch (Exception e) {
            // Only the unique-constraint error leads to the delete. Other failures leave the
            // checkbox as it is.
            if (e instanceof android.database.sqlite.SQLiteConstraintException) {
                activity.sqlQuery = "delete from tarjetas where tarjeta='MOSTRAR DESCUENTOS';";
                fuelDatabase.configDb.execSQL(activity.sqlQuery);
                activity.mostrarDescuentosCheckBox.setChecked(false);
            }
        }
        fuelDatabase.closeConfigDatabase();
    }
}
