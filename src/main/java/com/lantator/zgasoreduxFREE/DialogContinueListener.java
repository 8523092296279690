/*
 * Leaves the card screen from a dialog button, whatever its index, and opens principal_navegacion
 * with the five forwarded extras. Unlike ContinuarButtonListener, it does not check clickCount or
 * the discount box, and it finishes the card screen.
 */
package com.lantator.zgasoreduxFREE;

import android.content.DialogInterface;
import android.content.Intent;

class DialogContinueListener implements DialogInterface.OnClickListener {
	final ConfiguracionInicialTarjetas screen;

	DialogContinueListener(ConfiguracionInicialTarjetas screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {

		screen.vibrator.vibrate(100);

		Intent intent = new Intent();
		intent.putExtra("id1", screen.extraId1);
		intent.putExtra("id2", screen.extraId2);
		intent.putExtra("v1", screen.extraValue1);
		intent.putExtra("v2", screen.extraValue2);
		intent.putExtra("v3", screen.extraValue3);
		intent.setClass(screen, principal_navegacion.class);
		screen.startActivity(intent);

		screen.finish();
	}
}
