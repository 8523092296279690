/*
 * Dialog button handler that cancels the dialog whose button was clicked, whichever button it is.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class TripDialogCancelListener implements DialogInterface.OnClickListener{

	final principal_navegacion_viaje activity;
	
	TripDialogCancelListener(final principal_navegacion_viaje act){ this.activity = act; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
