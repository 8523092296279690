package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class ReturnToMainListener implements View.OnClickListener{
	
	final principal_navegacion_viaje activity;
	
	ReturnToMainListener(final principal_navegacion_viaje act){ this.activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, principal_navegacion.class);
		activity.startActivity(intent);
		// Finishes after starting principal_navegacion, so this screen leaves the back stack.
		activity.finish();
	}

}
