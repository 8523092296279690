/*
 * Keeps the step indicator in line with the chart gallery. The zero-based position becomes a
 * one-based step out of six, so the first chart shows 1 of 6.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

// grafica seleccionada
class GraphSelectionListener implements AdapterView.OnItemSelectedListener{

    final Tab2Estadisticas tab2;

    GraphSelectionListener(Tab2Estadisticas t) {
        tab2 = t;
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View v, int position, long id)
    {
        tab2.setupProgress.setProgress(position + 1, 6);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {}
}
