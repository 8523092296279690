/*
 * Copies the spinner selection onto the tab's progress bar: zero-based position 0 becomes 1,
 * passed together with the fixed 6.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

class Tab4SpinnerListener implements AdapterView.OnItemSelectedListener {
	final Tab4Estadisticas tab;
	Tab4SpinnerListener(Tab4Estadisticas parent) {
		this.tab=parent;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		tab.barraProgreso.setProgress(pos+1, 6);
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
