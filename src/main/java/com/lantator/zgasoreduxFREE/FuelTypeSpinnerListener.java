package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

class FuelTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ConfiguracionInicialTipoCombustible fuelScreen;

	FuelTypeSpinnerListener(ConfiguracionInicialTipoCombustible fuelScreen) {
		this.fuelScreen = fuelScreen;
	}

	/**
	 * The position is read from the gallery's selected view, not from arg2.
	 */
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,
			long arg3) {

		fuelScreen.selectedPosition = fuelScreen.fuelGallery
				.getPositionForView(fuelScreen.fuelGallery.getSelectedView());

		// selectedPosition must be a valid index into iconNames. It is stored later as combustible
		// = position + 1.
		fuelScreen.fuelLabel.setText(fuelScreen.iconNames[fuelScreen.selectedPosition]);
	}

	public void onNothingSelected(AdapterView arg0) {

	}
}
