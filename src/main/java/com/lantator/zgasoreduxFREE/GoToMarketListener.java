package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Botón "ir al market" del diálogo de fin del periodo de prueba: abre en el market la página de
 * la versión completa, cuyo paquete es el de esta versión sin el sufijo "FREE".
 */
class GoToMarketListener implements DialogInterface.OnClickListener {

	final Activity activity;

	GoToMarketListener(final Activity act) { this.activity = act; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String paquete = activity.getPackageName().replace("FREE", "");
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paquete)));
	}
}
