/*
 * Handles two kinds of message for the main screen, chosen by the bundle's tipo. With tipo 1 it
 * sets the station progress bar to the visibility it receives and copies only VISIBLE or INVISIBLE
 * onto the search progress bar. Any other tipo carries the cheapest station's result, which is
 * stored in the screen's fields before the panels and the map are refreshed.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

class ProgressBarHandler extends Handler {
	final principal_navegacion principalScreen;
	ProgressBarHandler(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("tipo")==1) {
			int progressBarVisibility= msg.getData().getInt("progressbar");
	    	// Inicia el progressbar y/o lo oculta
			ProgressBar progressBar = (ProgressBar) principalScreen.findViewById(R.id.principal_navegacion_progress_bar_eess);
			progressBar.setVisibility(progressBarVisibility);
			
			ProgressBar searchProgressBar = (ProgressBar) principalScreen.findViewById(R.id.principal_navegacion_progress_bar_busqueda);
			// Any other value, such as GONE, leaves the search bar as it was, while the station
			// bar still takes that value.
			if (progressBarVisibility==View.VISIBLE) {
				searchProgressBar.setVisibility(View.VISIBLE);
			}
			if (progressBarVisibility==View.INVISIBLE) {
				searchProgressBar.setVisibility(View.INVISIBLE);
			}
		} else {
			principalScreen.bestStationIndex = msg.getData().getInt("marcamasbarata");
			principalScreen.fuelType = msg.getData().getInt ("combustible");
			principalScreen.bestPrice = msg.getData().getFloat ("preciomasbarato");
			principalScreen.worstPrice = msg.getData().getFloat("preciomascaro");
			principalScreen.bestStationDistance = msg.getData().getFloat("distancia");
			// During a trip route the new values are stored but the panels are left alone; the map
			// is redrawn in both cases.
			if (!principalScreen.tripRouteActive) {
				// Se actualizan las estaciones en pantalla
				principalScreen.updatePanels(principalScreen.bestStationIndex, principalScreen.bestPrice, principalScreen.worstPrice, principalScreen.fuelType, principalScreen.bestStationDistance);
			}
			// postInvalidate only schedules a redraw and may be called from a thread other than
			// the UI thread.
			principalScreen.map.postInvalidate();
		}
	}
}
