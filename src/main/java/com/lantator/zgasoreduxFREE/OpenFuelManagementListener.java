/*
 * Click handler on the EstadisticasRepostaje screen that opens GestionCombustible with an explicit
 * intent, without finishing the current activity.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class OpenFuelManagementListener implements View.OnClickListener {

    final EstadisticasRepostaje activity;

    OpenFuelManagementListener(EstadisticasRepostaje estadisticasRepostaje) {
        this.activity = estadisticasRepostaje;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, GestionCombustible.class);
        activity.startActivity(intent);
    }

}
