/*
 * Flags the first field as touched and enables the validate button when an existing refuel is
 * being edited with a station already chosen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class FirstFieldTouchListener implements View.OnTouchListener {

    final GestionCombustible activity;

    FirstFieldTouchListener(GestionCombustible repostaje) {
        this.activity = repostaje;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.firstFieldTouched = true;
        if (activity.editandoRepostaje == true && activity.gasolineraSeleccionada == true) {
            activity.validarButton.setEnabled(true);
        }
        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
