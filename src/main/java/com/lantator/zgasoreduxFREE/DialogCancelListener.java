/*
 * Dialog button handler that only cancels the dialog it is attached to; the stored screen
 * reference is kept but not read in this class.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

/**
 * Pantalla principal de navegación (manejador de eventos)
 * 
 */
class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final principal_navegacion principalScreen;
	DialogCancelListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
