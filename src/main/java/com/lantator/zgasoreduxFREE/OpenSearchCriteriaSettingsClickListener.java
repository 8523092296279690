/*
 * Opens the search criteria settings screen from the main settings screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class OpenSearchCriteriaSettingsClickListener implements View.OnClickListener{
	final ConfiguracionPrincipal mainScreen;

	OpenSearchCriteriaSettingsClickListener(ConfiguracionPrincipal sh)
	{
        this.mainScreen = sh;
	}

	@Override
	public void onClick(View v)
	{
		// Reusing the main screen's intent means only the destination class changes here, so any
		// previously stored data still goes along.
		mainScreen.intent.setClass(mainScreen, ConfiguracionCambiarCriterioDeBusqueda.class);

        // Start Activity
        mainScreen.startActivity(mainScreen.intent);
	}
}
