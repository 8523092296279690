/*
 * Opens the discount cards screen from the main settings screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class OpenDiscountCardsClickListener implements View.OnClickListener{
	final ConfiguracionPrincipal mainScreen;

	OpenDiscountCardsClickListener(ConfiguracionPrincipal sh)
	{
        this.mainScreen = sh;
	}

	@Override
	public void onClick(View v)
	{
		// The shared intent is retargeted rather than rebuilt, so earlier extras or flags on it
		// carry over.
		mainScreen.intent.setClass(mainScreen, ConfiguracionTarjetasDescuento.class);
		// Start Activity
        mainScreen.startActivity(mainScreen.intent);
	}
}
