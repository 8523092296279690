/*
 * When the fuel gallery selection changes, stores that fuel's logo name and shows its name. It
 * relies on fuelLogos and fuelNames listing fuels in the same order as the gallery.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

class FuelSelectionListener implements AdapterView.OnItemSelectedListener {
	final GestionCombustible activity;
	FuelSelectionListener(GestionCombustible activity) {
		this.activity = activity;
	}
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// The index is read again from the gallery's selected view rather than taken from the
		// position argument. That same index is used for both lookups.
		int i = activity.combustiblesGallery.getPositionForView(activity.combustiblesGallery.getSelectedView());
		activity.logoCombustible=(String) activity.fuelTypes.fuelLogos.elementAt(i);
		activity.tipoCombustibleText.setText(activity.fuelNames[i]);
	}

	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
