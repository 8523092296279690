package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.view.View;
import android.widget.Toast;

/**
 * Click handler for the save button: validates litres, price and km, then inserts a new refuel row
 * or updates the one being edited.
 */
class SaveRefuelClickListener implements View.OnClickListener {

    final GestionCombustible activity;

    SaveRefuelClickListener(GestionCombustible repostaje) {
        this.activity = repostaje;
    }

    @Override
    public void onClick(View v) {

        String sqlquery = "";
        boolean error = false;
        float litros = 0, km = 0;
        float precio = 0;
        String litrosString = activity.litrosEditText.getText().toString();
        String kmString = activity.kmEditText.getText().toString();
        String precioString = activity.precioEditText.getText().toString();

        boolean litrosOK = false, kmOK = false, precioOK = false;
        boolean litrosVacia = false, kmVacia = false, precioVacia = false;

        // Must run before the km check below, which compares against the lastKm this call sets.
        activity.loadLastKm(activity.editandoRepostaje);

        activity.dbHelper.openConfigDatabase();

        // Consultar el último depósito metido para compararlo, solo debe repostar como máximo el tamaño del depósito
        String sqlqueryDeposito = "SELECT deposito FROM vehiculos ORDER BY codigo DESC LIMIT 1;";

        // Reads the tank size of the vehicle with the highest codigo. If vehiculos is empty,
        // moveToFirst returns false and the read below throws.
        Cursor cursorDeposito = activity.dbHelper.configDb.rawQuery(sqlqueryDeposito, null);

        cursorDeposito.moveToFirst();

        int litrosDeposito = Integer.parseInt(cursorDeposito.getString(
                cursorDeposito.getColumnIndex("deposito")));

        // Comprobar si todos los campos son correctos para añadir a la base de datos, sino mostrar mensaje de error
        try {
            // The Vacia flags mark a field as empty or unparsable, so the range toasts further
            // down are not shown on top of the missing-data toast.
            if (litrosString.equals("")) {
                litrosVacia = true;
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.falta_dato_litros_repostados),
                        Toast.LENGTH_SHORT).show();
            } else {
                litros = Float.parseFloat(litrosString);
                // Litres equal to the tank size pass: with a 50 litre tank, 50 is accepted and
                // 50.1 is rejected.
                if (!(litros > litrosDeposito)) {
                    litrosOK = true;
                }
            }
        } catch (NumberFormatException exception) {
            litrosVacia = true;
            Toast.makeText(activity.context, activity.getResources().getString(R.string
                    .falta_dato_litros_repostados), Toast.LENGTH_SHORT).show();
        }

        try {
            if (precioString.equals("")) {
                precioVacia = true;
                Toast.makeText(activity.context, activity.getResources().getString(R.string
                        .falta_dato_precio_por_litro), Toast.LENGTH_SHORT).show();
            } else {
                precio = Float.parseFloat(precioString);
                // Any price up to and including 2 passes: 2 is accepted and 2.01 is rejected.
                if (!(precio > 2)) {
                    precioOK = true;
                }
            }
        } catch (NumberFormatException exception) {
            precioVacia = true;
            Toast.makeText(activity.context, activity.getResources().getString(R.string
                    .falta_dato_precio_por_litro), Toast.LENGTH_SHORT).show();
        }

        try {
            if (kmString.equals("")) {
                kmVacia = true;
                Toast.makeText(activity.context, activity.getResources().getString(R.string
                        .falta_dato_km_actuales), Toast.LENGTH_SHORT).show();
            } else {
                km = Integer.parseInt(kmString);
                // Km must be a whole number strictly greater than the last reading: with lastKm
                // 1000, 1000 is rejected and 1001 is accepted.
                if (!(km <= activity.lastKm)) {
                    kmOK = true;
                }
            }
        } catch (NumberFormatException exception) {
            kmVacia = true;
            Toast.makeText(activity.context, activity.
                    getResources().getString(R.string.falta_dato_km_actuales), Toast.LENGTH_SHORT).show();
        }

        // Formar subtipo del logo del combustible
        String subtipo_combustible = "subtipo_combustible_" + activity.logoCombustible.substring(26, activity.logoCombustible.length());

        String segundos;

        // Obtenemos el momento de introducción en segundos solo si no va a ser editado o si se ha modificado la fecha
        if (activity.editandoRepostaje == false) {
            segundos = activity.segundosFecha + "";
        } else if (activity.segundosFecha != 0){
            segundos = activity.segundosFecha + "";
        } else {
            segundos = activity.segundosRepostajeAEditar + "";
        }

        // Los textos se pasan como parámetros de la consulta
        Object[] sqlArgs = {activity.rotulo, activity.marca, activity.localidad,
                activity.logoCombustible, subtipo_combustible};

        // Añadir un registro en repostajes con los datos proporcionados
        if (activity.editandoRepostaje == false) {
            sqlquery = "insert into repostaje (vehiculo, segundos, es, rotulo, marca, localidad, latitud, longitud, " +
                    "litros_repostados, combustible, logo_combustible, resource_combustible, tipo_combustible, logo_tipo_combustible," +
                    " resource_tipo_combustible, precio, km_actuales, precio_medio, precio_maximo) values (1, "
                    + segundos + ", " + activity.codigoGasolinera + ", ?, ?, ?, 43.17056, -2.59756, " + litrosString + ", 1, ?, "
                    + "?, 1,'icono_tipo_combustible_','tipo_combustible_',"
                    + precioString + ", " + kmString + ", 1.2, " + activity.precioPeor + ")";
        } else {
            sqlquery = "UPDATE repostaje SET segundos=" + segundos + ", es=" + activity.codigoGasolinera +
                    ", rotulo=?, marca=?" +
                    ", localidad=?" + ", litros_repostados=" + litrosString +
                    ", logo_combustible=?" +
                    ", resource_combustible=?" +
                    ", precio=" + precioString + ", km_actuales=" + kmString + ", " + " precio_maximo=" + activity.precioPeor + " WHERE " +
                    "codigo=" + activity.codigoRepostaje + " ;";
        }

        // Al aplastar el botón si no ha habido errores, crear registro, sino mostrar toast con la razón del error
        if (kmOK == false || litrosOK == false || precioOK == false || litrosVacia == true || precioVacia == true || kmVacia == true) {
            error = true;
            if (litrosOK == false && litrosVacia == false) {
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.error_en_litros_repostados) + " = " + litrosDeposito + " " +
                        activity.getResources().getString(R.string.litros) + ".", Toast.LENGTH_LONG).show();
            }
            if (precioOK == false && precioVacia == false) {
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.error_en_precio_por_litro), Toast.LENGTH_LONG).show();
            }
            if (kmOK == false && kmVacia == false) {
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.error_en_km_actuales) + " (" + activity.lastKm + " km)",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            error = false;
            try {
                // Runs only after all three fields parsed as floats, and only this SQLException is
                // caught.
                activity.dbHelper.configDb.execSQL(sqlquery, sqlArgs);
            } catch (SQLException e) {
                error = true;
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.error_al_meter_los_datos), Toast.LENGTH_SHORT).show();
            }
            if (error == false) {
                Toast.makeText(activity.context, activity.getResources()
                        .getString(R.string.exito_al_meter_los_datos), Toast.LENGTH_SHORT).show();
            }
        }

        // Volvemos a poner el texto del kilómetro actual
        activity.kmEditText.setText("" + kmString);

        // Cerrar la conexión con la BD y el cursor
        activity.dbHelper.closeConfigDatabase();
        cursorDeposito.close();

        // Si el registro ha terminado sin errores cerramos la Activity o vamos a Stats si se está editando o es el primer repostaje
        if (error == false) {
            if (activity.editandoRepostaje == false && activity.primerRepostaje == false) {
                activity.finish();
            } else {
                Intent intent = new Intent(activity, EstadisticasRepostaje.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
