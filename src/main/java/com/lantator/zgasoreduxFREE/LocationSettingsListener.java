/*
 * Same action as LocationSettingsDialogListener: a dialog button that launches the system location
 * settings with startActivity, without a request code, and leaves the dialog untouched.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Pantalla principal de navegación (manejador de eventos)
 * 
 */
class LocationSettingsListener implements android.content.DialogInterface.OnClickListener {
	final principal_navegacion principalScreen;
	LocationSettingsListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (DialogInterface dialog, int id) {
		Intent intent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		principalScreen.startActivity(intent);
	}
}
