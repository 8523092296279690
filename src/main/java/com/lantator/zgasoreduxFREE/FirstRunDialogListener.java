/*
 * Dialog button handler that sets a boolean flag to true through the main screen's preferences
 * editor and commits it at once.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class FirstRunDialogListener implements android.content.DialogInterface.OnClickListener {
	final principal_navegacion principalScreen;
	FirstRunDialogListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (DialogInterface dialog, int id) {
        principalScreen.editor.putBoolean("dialogo_inicial_1.0.9", true);
        principalScreen.editor.commit();
	}
}
