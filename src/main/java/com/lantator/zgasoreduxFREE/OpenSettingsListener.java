/*
 * Click handler on the trip screen that opens ConfiguracionPrincipal for a result under request
 * code 6, so the reply can be told apart.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener{

	final principal_navegacion_viaje activity;
	
	OpenSettingsListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ConfiguracionPrincipal.class);
		activity.startActivityForResult(intent, 6);
	}

}
