/*
 * Turns a click on a dialog button into a tick on the discount screen's show-discounts checkbox.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;

class DiscountDialogCheckListener implements DialogInterface.OnClickListener {
	final ConfiguracionTarjetasDescuento discountScreen;

	DiscountDialogCheckListener(ConfiguracionTarjetasDescuento sh)
	{
		this.discountScreen = sh;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	// Every button wired to this listener ticks the box, because the dialog and button id are
    	// ignored.
    	discountScreen.mostrarDescuentosCheckBox.setChecked(true);
    }
}
