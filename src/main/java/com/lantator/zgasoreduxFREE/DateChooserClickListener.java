package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class DateChooserClickListener implements View.OnClickListener {
	final GestionCombustible activity;
	DateChooserClickListener(GestionCombustible activity) {
		this.activity = activity;
	}

	/**
	 * Hands the current litres, price and km text to ElegirUnaFecha. Its result returns with
	 * request code 555, which onActivityResult must match.
	 */
	public void onClick(View v) {
		Intent mapPicker = new Intent(activity, ElegirUnaFecha.class);
		if (activity.litrosEditText.getText().toString()!=null) mapPicker.putExtra("litros_repostados",activity.litrosEditText.getText().toString());
		if (activity.precioEditText.getText().toString()!=null) mapPicker.putExtra("precio_litro",activity.precioEditText.getText().toString());
		if (activity.kmEditText.getText().toString()!=null) mapPicker.putExtra("km_recorridos",activity.kmEditText.getText().toString());
        activity.startActivityForResult(mapPicker, 555);		
	}
}
