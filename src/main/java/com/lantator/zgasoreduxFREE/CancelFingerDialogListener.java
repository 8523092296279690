/*
 * Dialog button handler for the main navigation screen: it cancels the dialog, then shows the
 * manten_el_finger string as a long toast on that screen's activity through
 * AppHelper.showToastNow.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelFingerDialogListener implements android.content.DialogInterface.OnClickListener {
	final principal_navegacion principalScreen;
	CancelFingerDialogListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (DialogInterface dialog, int id) {
		// Se cierra el diálogo y se muestra la ayuda
		dialog.cancel();
	       String texto=this.principalScreen.getResources().getString(R.string.manten_el_finger);
	       AppHelper.showToastNow(this.principalScreen.activity, texto, Toast.LENGTH_LONG);
	}
}
