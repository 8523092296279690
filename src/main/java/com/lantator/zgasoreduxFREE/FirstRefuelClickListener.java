/*
 * Opens GestionCombustible with primerRepostaje set to true, then finishes the statistics tab so
 * going back does not return to it.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

// primer repostaje
class FirstRefuelClickListener implements View.OnClickListener {

    final Tab1Estadisticas tab1;

    FirstRefuelClickListener(Tab1Estadisticas t) {
        tab1 = t;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tab1, GestionCombustible.class);
        intent.putExtra("primerRepostaje", true);
        tab1.startActivity(intent);
        tab1.finish();
    }
}
