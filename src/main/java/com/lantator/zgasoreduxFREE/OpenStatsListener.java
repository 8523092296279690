/*
 * Click handler on the trip screen that opens EstadisticasRepostaje with a plain intent, without
 * finishing the trip screen.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class OpenStatsListener implements View.OnClickListener{
	
	final principal_navegacion_viaje activity;
	
	OpenStatsListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, EstadisticasRepostaje.class);
		activity.startActivity(intent);
	}

}
