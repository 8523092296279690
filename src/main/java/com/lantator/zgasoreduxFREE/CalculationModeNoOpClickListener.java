/*
 * Click listener for the trip selection screen that keeps a reference to it and ignores the click.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class CalculationModeNoOpClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	CalculationModeNoOpClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
	}
}
