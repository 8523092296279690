/*
 * Click handler that opens the GestionCombustible activity from the main navigation screen with an
 * explicit intent that carries no extras; it uses startActivity, so no result comes back.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FuelManagementClickListener implements OnClickListener {
	final principal_navegacion principalScreen;
	FuelManagementClickListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (View v) {
    	Intent intent = new Intent (principalScreen, GestionCombustible.class);
    	principalScreen.startActivity(intent);
	}
}
