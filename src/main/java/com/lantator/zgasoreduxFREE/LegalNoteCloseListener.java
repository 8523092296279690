/*
 * Click handler for the legal note screen: it calls the screen's vibrator with 50, then finishes
 * that screen without starting any other activity.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Pantalla de nota legal
 * 
 */
class LegalNoteCloseListener implements OnClickListener {
	final nota_legal notaLegalScreen;
	LegalNoteCloseListener(nota_legal targetScreen) {
		notaLegalScreen = targetScreen;
	}
	public void onClick (View v) {
		// Se vibra
		notaLegalScreen.vibrator.vibrate(50);
		notaLegalScreen.finish();
	}
}
