/*
 * Guards leaving the card screen. If any card was switched on but the discount box is still
 * unchecked, it shows the caller's dialog; otherwise it opens principal_navegacion with the five
 * forwarded extras and finishes the card screen.
 */
package com.lantator.zgasoreduxFREE;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ContinuarButtonListener implements View.OnClickListener {
	final ConfiguracionInicialTarjetas tarjetas;
	final AlertDialog.Builder builder;

	ContinuarButtonListener(ConfiguracionInicialTarjetas tarjetas,
			AlertDialog.Builder builder) {
		this.tarjetas = tarjetas;
		this.builder = builder;
	}

	public void onClick(View v) {
		// A count of zero skips the dialog even with the box unchecked.
		if ((tarjetas.clickCount > 0) && (tarjetas.discountCheckBox.isChecked() == false)) {
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			tarjetas.vibrator.vibrate(100);

			Intent intent = new Intent();
			intent.putExtra("id1", tarjetas.extraId1);
			intent.putExtra("id2", tarjetas.extraId2);
			intent.putExtra("v1", tarjetas.extraValue1);
			intent.putExtra("v2", tarjetas.extraValue2);
			intent.putExtra("v3", tarjetas.extraValue3);
			intent.setClass(tarjetas, principal_navegacion.class);
			tarjetas.startActivity(intent);

			tarjetas.finish();
		}
	}
}
