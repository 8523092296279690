/*
 * Hides the soft keyboard when Enter is pressed in the km field.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KmEnterKeyListener implements View.OnKeyListener {
	final GestionCombustible activity;
	KmEnterKeyListener(GestionCombustible activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter acts, so a single press hides the keyboard once.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.kmEditText.getWindowToken(), 0);
				}
		}
		// Returns false, so the key still reaches the field's default handling.
		return false;
	}
}
