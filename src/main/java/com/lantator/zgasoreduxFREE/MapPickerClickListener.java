/*
 * Opens the seleccion_mapa_es map picker for a result, passing a radius and a worst price.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class MapPickerClickListener implements View.OnClickListener {
	final GestionCombustible activity;
	/**
	 * Both start at -1 and are sent with whatever value they hold at click time.
	 */
	float radius = -1, worstPrice = -1;
	MapPickerClickListener(GestionCombustible activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent mapPicker = new Intent(activity, seleccion_mapa_es.class);
		mapPicker.putExtra("radio",radius);
		mapPicker.putExtra("precio_peor",worstPrice);
        activity.startActivityForResult(mapPicker, 7);
	}
}
