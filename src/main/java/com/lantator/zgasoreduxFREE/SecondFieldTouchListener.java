/*
 * Flags a fuel as selected and enables the validate button when an existing refuel is being edited
 * with a station already chosen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class SecondFieldTouchListener implements View.OnTouchListener {

    final GestionCombustible activity;

    SecondFieldTouchListener(GestionCombustible repostaje) {
        this.activity = repostaje;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.fuelSelected = true;
        if (activity.editandoRepostaje == true && activity.gasolineraSeleccionada == true) {
            activity.validarButton.setEnabled(true);
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
