/*
 * Click handler that launches EstadisticasRepostaje from the main navigation screen with
 * startActivity, so no result code comes back to that screen.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StatisticsClickListener implements OnClickListener {
	final principal_navegacion principalScreen;
	StatisticsClickListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (View v) {
    	Intent intent = new Intent (principalScreen, EstadisticasRepostaje.class);
    	principalScreen.startActivity(intent);
	}
}
