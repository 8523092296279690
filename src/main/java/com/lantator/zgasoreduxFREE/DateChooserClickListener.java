/*
 * Copies the current text of the litres, price and km fields into string extras, then opens
 * ElegirUnaFecha for a result.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class DateChooserClickListener implements View.OnClickListener {
	final GestionCombustible activity;
	DateChooserClickListener(GestionCombustible activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent datePicker = new Intent(activity, ElegirUnaFecha.class);
		if (activity.litrosEditText.getText().toString()!=null) datePicker.putExtra("litros_repostados",activity.litrosEditText.getText().toString());
		if (activity.precioEditText.getText().toString()!=null) datePicker.putExtra("precio_litro",activity.precioEditText.getText().toString());
		if (activity.kmEditText.getText().toString()!=null) datePicker.putExtra("km_recorridos",activity.kmEditText.getText().toString());
        // The picked result comes back to the activity's onActivityResult under request code 555,
        // which the activity must check for.
        activity.startActivityForResult(datePicker, 555);		
	}
}
