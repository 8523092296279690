/*
 * Moves the period tab's step indicator to the selected chart. The zero-based position becomes a
 * one-based step out of six, so position 5 shows 6 of 6.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

// grafica seleccionada
class PeriodGraphSelectionListener implements AdapterView.OnItemSelectedListener {

    final Tab3Estadisticas tab3;

    PeriodGraphSelectionListener(Tab3Estadisticas t) {
        tab3 = t;
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View v, int position, long id)
    {
        tab3.progressBarView.setProgress(position + 1, 6);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {}
}
