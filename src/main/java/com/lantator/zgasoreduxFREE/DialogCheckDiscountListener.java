/*
 * Ticks the card screen's discount checkbox when a dialog button is pressed, whichever button it
 * is.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class DialogCheckDiscountListener implements DialogInterface.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	DialogCheckDiscountListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.discountCheckBox.setChecked(true);
	}
}
