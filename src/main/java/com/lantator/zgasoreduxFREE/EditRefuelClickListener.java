/*
 * Opens GestionCombustible to edit the refuel at tab1.position. It passes the stored record, the
 * calendar labels, the liters and price strings saved by the calendar listeners, and a code. It
 * also passes the highest km reading found for that code in the config database, then finishes the
 * statistics tab.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import java.io.Serializable;

// modificar repostaje concreto
class EditRefuelClickListener implements View.OnClickListener {

    final Tab1Estadisticas tab1;

    EditRefuelClickListener(Tab1Estadisticas t) {
        tab1 = t;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tab1, GestionCombustible.class);
        intent.putExtra("segundosDelRepostajeAEditar", (Serializable) tab1.fuelRecords.elementAt(tab1.position));
        intent.putExtra("diaCalendario_", tab1.dayLabels[tab1.position]);
        intent.putExtra("mesYAnnoCalendario_", tab1.monthLabels[tab1.position]);
        intent.putExtra("litrosExtra", tab1.selectedLiters);
        // The code counts back from the end of the label list: with 10 labels, position 0 gives 10
        // and position 9 gives 1.
        tab1.selectedCode = tab1.dayLabels.length - tab1.position;
        intent.putExtra("codigo", tab1.selectedCode);
        intent.putExtra("precioExtra", tab1.selectedPrice);

        // km actuales del repostaje a editar
        String query = "SELECT km_actuales FROM repostaje WHERE codigo=" + tab1.selectedCode + " ORDER BY km_actuales DESC LIMIT 1;";

        // abrir bd
        FuelDatabase db = new FuelDatabase(tab1.activityContext);
        db.openConfigDatabase();
        Cursor cursor = db.configDb.rawQuery(query, null);
        // If no row matches the code, kmExtra is left out of the intent.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            // selectedKm receives the km string.
            tab1.selectedKm = Integer.parseInt(cursor.getString(cursor.getColumnIndex("km_actuales"))) + "";
            intent.putExtra("kmExtra", tab1.selectedKm);
        }

        // cerrar bd
        cursor.close();
        db.closeConfigDatabase();

        // Every extra must be set before this call. finish then closes the tab, so going back does
        // not return to it.
        tab1.startActivity(intent);
        tab1.finish();
    }
}
