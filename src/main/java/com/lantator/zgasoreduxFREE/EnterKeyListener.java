/*
 * Hides the soft keyboard when Enter is pressed in a view this listener is attached to, using the
 * window token of the activity's price field.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {

    final GestionCombustible activity;

    EnterKeyListener(GestionCombustible repostaje) {
        this.activity = repostaje;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event acts, so each Enter press hides the keyboard once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.precioEditText.getWindowToken(), 0);
                    break;
            }
        }
        // Returning false leaves the event unconsumed for the view.
        return false;
    }
}
