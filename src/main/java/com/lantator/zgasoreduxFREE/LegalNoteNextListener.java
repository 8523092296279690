/*
 * Click handler that moves from the legal note screen to configuracion_inicial_vehiculo. After a
 * short vibration it copies five values of the legal note screen into the intent under the keys
 * id1, id2, v1, v2 and v3. It then starts the next screen and finishes the current one, so going
 * back does not return to it.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Pantalla de nota legal
 * 
 */
class LegalNoteNextListener implements OnClickListener {
	final nota_legal notaLegalScreen;
	LegalNoteNextListener(nota_legal targetScreen) {
		notaLegalScreen = targetScreen;
	}
	public void onClick (View v) {
		// Se vibra
		notaLegalScreen.vibrator.vibrate(50);
		
        // Se pasa al configuracion_inicial_vehiculo
		Intent resultIntent = new Intent();
		resultIntent.putExtra ("id1", notaLegalScreen.identificadorDispositivo);
		resultIntent.putExtra ("id2", notaLegalScreen.imei);
		resultIntent.putExtra ("v1", notaLegalScreen.versionMayor);
		resultIntent.putExtra ("v2", notaLegalScreen.versionMenor);
		resultIntent.putExtra ("v3", notaLegalScreen.versionParche);
		resultIntent.setClass (notaLegalScreen, configuracion_inicial_vehiculo.class);
		notaLegalScreen.startActivity(resultIntent);
		
		// Se cierra la actividad
		notaLegalScreen.finish ();
	}
}
