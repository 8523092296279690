/*
 * Hides the soft keyboard of GestionCombustible when Enter is pressed in the litros field.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LitrosEnterKeyListener implements View.OnKeyListener {

    final GestionCombustible activity;

    LitrosEnterKeyListener(GestionCombustible activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Si se finaliza con éxito la entrada por teclado, oculta el mismo
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Only key-down counts, so one Enter press hides the keyboard once rather than on both
            // the down and the up event.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.litrosEditText.getWindowToken(), 0);
        }
        // Returns false so the key event still reaches the field's default handling.
        return false;
    }
}
