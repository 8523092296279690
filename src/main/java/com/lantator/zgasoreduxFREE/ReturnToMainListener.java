/*
 * Click handler that returns to principal_navegacion, passing id_gas1 and id_gas2 as extras id1
 * and id2 and v1 to v3 under their own names, then finishes the trip screen.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class ReturnToMainListener implements View.OnClickListener{
	
	final principal_navegacion_viaje activity;
	
	ReturnToMainListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, principal_navegacion.class);
		intent.putExtra("id1", activity.id_gas1);
		intent.putExtra("id2", activity.id_gas2);
		intent.putExtra("v1", activity.v1);
		intent.putExtra("v2", activity.v2);
		intent.putExtra("v3", activity.v3);
		activity.startActivity(intent);
		activity.finish();
	}

}
