/*
 * Dialog button listener that cancels its dialog and then finishes the zgasoredux activity it was
 * built with.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

	
class ExitOnClickListener implements DialogInterface.OnClickListener {
	
    final zgasoredux activity;
	
	ExitOnClickListener(zgasoredux activity) {
	    this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.finish();
	}
}
