/*
 * Applies station map updates on the handler's thread. A tipo 1 message, which
 * SearchStationsThread sends before and after each search, sets the progress bar from its
 * progressbar value, and any other tipo redraws the map.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

class EsProgressBarHandler extends Handler {

	final seleccion_mapa_es stationMapSelection;

	EsProgressBarHandler(seleccion_mapa_es seleccion_mapa_es) {
		stationMapSelection = seleccion_mapa_es;
	}

	public void handleMessage(Message message) {
		if (message.getData().getInt("tipo") == 1) {
			int visibility = message.getData().getInt("progressbar");
			ProgressBar progressbar = (ProgressBar) stationMapSelection
					.findViewById(R.id.seleccion_mapa_es_progress_bar_busqueda);
			// Values other than VISIBLE and INVISIBLE, such as GONE, are ignored.
			if (visibility == View.VISIBLE) {
				progressbar.setVisibility(View.VISIBLE);
			}
			if (visibility == View.INVISIBLE) {
				progressbar.setVisibility(View.INVISIBLE);
			}
		} else {
			stationMapSelection.mapView.postInvalidate();
		}
	}
}
