package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Hides the station map's zoom controls after a spell without touches or zoom clicks; running is
 * never cleared in this class.
 */
class ControlsHideThread extends Thread {

	int running;
	final seleccion_mapa_es stationMapSelection;
	Handler handler;
	Bundle bundle;
	Message message;

	ControlsHideThread(seleccion_mapa_es seleccion_mapa_es, Handler handler) {
		running = 1;
		stationMapSelection = seleccion_mapa_es;
		this.handler = handler;
	}

	public void run() {
		// Counts down once per second and asks the handler to hide the controls when it runs out
		while (running == 1) {
			if (stationMapSelection.hideCountdown != -100) {
				// The UI thread also sets hideCountdown; -100 marks the controls as hidden, so only one
				// hide message is sent per countdown.
				if (stationMapSelection.hideCountdown > 0) {
					stationMapSelection.hideCountdown--;
				} else {
					stationMapSelection.hideCountdown = -100;
					bundle = new Bundle();
					message = new Message();
					message = handler.obtainMessage();
					bundle.putInt("tipo", 2);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			try {
				Thread.sleep(1000L);
			} catch (Exception exception) {
			}
		}
	}
}
