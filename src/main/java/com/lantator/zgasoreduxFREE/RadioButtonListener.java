/*
 * Only casts the clicked view to RadioButton, so a click from any other view type throws
 * ClassCastException.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.RadioButton;

class RadioButtonListener implements View.OnClickListener {
	final ConfiguracionCambiarAvanzadas advancedScreen;

	RadioButtonListener(ConfiguracionCambiarAvanzadas advancedScreen) {
		this.advancedScreen = advancedScreen;
	}

	public void onClick(View arg0) {
		RadioButton rb = (RadioButton) arg0;
	}
}
