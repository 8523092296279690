package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class AdvancedConfigTouchListener implements View.OnTouchListener {
	final ConfiguracionCambiarAvanzadas ccavn;
	
	AdvancedConfigTouchListener(ConfiguracionCambiarAvanzadas ccavn) {
		this.ccavn=ccavn;
	}
	
	/**
	 * Any touch marks the form dirty; the validate button is enabled only when filterEnabled is
	 * set.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ccavn.bandera=true;
		if(ccavn.photo && ccavn.bandera)
			ccavn.validar.setEnabled(true);
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
