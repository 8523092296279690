/*
 * Records that the tank control was touched on the ConfiguracionCambiarAvanzadas screen, and
 * enables its validar button once the consumption control has also been touched.
 */
package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class ConfiguracionAvanzadasTouchListener implements View.OnTouchListener {

    final ConfiguracionCambiarAvanzadas activity;

    ConfiguracionAvanzadasTouchListener(ConfiguracionCambiarAvanzadas configuracionCambiarAvanzadas) {
        this.activity = configuracionCambiarAvanzadas;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.tankTouched = true;
        // Sólo se activa el botón de validar cambios si se ha producido cambios
        if (activity.tankTouched && activity.consumptionTouched) {
            activity.validar.setEnabled(true);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
