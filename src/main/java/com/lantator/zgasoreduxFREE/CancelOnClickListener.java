/*
 * Dialog button listener that only cancels its dialog; onClick never uses the stored zgasoredux
 * activity.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

	
class CancelOnClickListener implements DialogInterface.OnClickListener {
	
	final zgasoredux activity;
	
    CancelOnClickListener(zgasoredux activity) {
    	this.activity = activity;
    }
		
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
