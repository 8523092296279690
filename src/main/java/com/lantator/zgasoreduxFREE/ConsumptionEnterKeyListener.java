package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard through consumptionInput's window token, whichever view it is attached to.
 */
class ConsumptionEnterKeyListener implements View.OnKeyListener {
	final ConfiguracionCambiarAvanzadas advancedScreen;
	 
	ConsumptionEnterKeyListener(ConfiguracionCambiarAvanzadas advancedScreen) {
		this.advancedScreen = advancedScreen; 
	}

	/** Hides the virtual keyboard when the OK key from the device is pressed. */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{

		/**
		 * If the event is a key-down event on the "enter" button, hides the virtual keyboard.
		 */
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		 (keyCode == KeyEvent.KEYCODE_ENTER)) {

			/** The InputMethodManager is the global service which manages input methods. */
            InputMethodManager imm = (InputMethodManager)advancedScreen.getSystemService(
                    										   Context.INPUT_METHOD_SERVICE);

            /** Hides the virtual keyboard. */
            imm.hideSoftInputFromWindow(advancedScreen.consumptionInput.getWindowToken(), 0);

		}
		// Returns false even after hiding the keyboard, so the Enter key still gets the view's
		// default handling.
		return false;
	}
}
