package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

class EnableOnTouchListener implements View.OnTouchListener {
	final GestionCombustible activity;
	EnableOnTouchListener(GestionCombustible activity) {
		this.activity = activity;
	}

	/**
	 * Any touch marks the date as chosen. The button is enabled only when editandoRepostaje and
	 * gasolineraSeleccionada are also true.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		activity.dateSelected = true;
		if (activity.editandoRepostaje && activity.gasolineraSeleccionada)
			activity.validarButton.setEnabled(true);
		return false;
	}
}
