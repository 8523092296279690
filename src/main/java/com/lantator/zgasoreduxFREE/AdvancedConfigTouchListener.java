package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class AdvancedConfigTouchListener implements View.OnTouchListener {
	final ConfiguracionCambiarAvanzadas ccavn;
	
	AdvancedConfigTouchListener(ConfiguracionCambiarAvanzadas ccavn) {
		this.ccavn=ccavn;
	}
	
	/**
	 * Any touch marks the form dirty; the validate button is enabled only when tankTouched is
	 * set.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ccavn.consumptionTouched=true;
		if(ccavn.tankTouched && ccavn.consumptionTouched)
			ccavn.validar.setEnabled(true);
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
