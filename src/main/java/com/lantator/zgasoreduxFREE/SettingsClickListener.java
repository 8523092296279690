/*
 * Click handler that opens ConfiguracionPrincipal for a result with request code 6, so the main
 * screen receives the outcome under that code.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingsClickListener implements OnClickListener {
	final principal_navegacion principalScreen;
	SettingsClickListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	 }

	public void onClick (View v) {
    	Intent intent = new Intent (principalScreen, ConfiguracionPrincipal.class);
    	principalScreen.startActivityForResult(intent, 6);
	}
}
