package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PanelAnimationHandler extends Handler {
	final principal_navegacion principalScreen;
	PanelAnimationHandler(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	/**
	 * Hides one panel per message: tipo 1 is marco_izquierdo, 2 is zoom and 3 is mi_posicion_flotador.
	 * Other values are ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.getData().getInt("tipo")) {
		case 1: 
			// A panel already hidden is not animated again.
			if (principalScreen.marco_izquierdo.getVisibility()==View.VISIBLE) {
				principalScreen.marco_izquierdo.startAnimation(principalScreen.salidaIzquierda);
				principalScreen.marco_izquierdo.setVisibility(View.INVISIBLE);
			}
			break;
		case 2: 
			if (principalScreen.zoom.getVisibility()==View.VISIBLE) {
				principalScreen.zoom.startAnimation(this.principalScreen.desapariconZoom);
				principalScreen.zoom.setVisibility(View.INVISIBLE);
			}
			break;
		case 3: 
			if (principalScreen.mi_posicion_flotador.getVisibility()==View.VISIBLE) {
				principalScreen.mi_posicion_flotador.startAnimation(principalScreen.salidaDerecha);
				principalScreen.mi_posicion_flotador.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
