/*
 * Fades out the station map's zoom controls when ControlsHideThread sends its tipo 2 message at
 * the end of the countdown.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EsControlsHideHandler extends Handler {
	final seleccion_mapa_es stationMapSelection;

	EsControlsHideHandler(seleccion_mapa_es seleccion_mapa_es) {
		stationMapSelection = seleccion_mapa_es;
	}

	public void handleMessage(Message message) {
		// Other tipo values, including a missing key read as 0, are ignored.
		switch (message.getData().getInt("tipo")) {
		case 2:
			if (stationMapSelection.zoomLayout.getWindowVisibility() == View.VISIBLE) {
				stationMapSelection.zoomLayout.startAnimation(stationMapSelection.fadeOutAnimation);
				stationMapSelection.zoomLayout.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
