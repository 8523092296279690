package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener{

	final principal_navegacion_viaje activity;
	
	DialogCancelListener2(final principal_navegacion_viaje act){ this.activity = act; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only cancels the dialog and changes nothing else.
		dialog.cancel();
	}
	
}
