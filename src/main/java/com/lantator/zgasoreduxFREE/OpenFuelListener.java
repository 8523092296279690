/*
 * Click handler on the trip screen that opens GestionCombustible with a plain intent and no
 * extras.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class OpenFuelListener implements View.OnClickListener{

	final principal_navegacion_viaje activity;
	
	OpenFuelListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, GestionCombustible.class);
		activity.startActivity(intent);
	}

}
