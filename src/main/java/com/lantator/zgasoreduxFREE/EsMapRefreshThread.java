/*
 * Runs AppHelper.checkInternet for the station map's activity, with the flag true, on its own
 * thread.
 */
package com.lantator.zgasoreduxFREE;

class EsMapRefreshThread extends Thread {

	final seleccion_mapa_es stationMapSelection;

	EsMapRefreshThread(seleccion_mapa_es seleccion_mapa_es) {
		stationMapSelection = seleccion_mapa_es;
	}

	public void run() {
		AppHelper.checkInternet(stationMapSelection.activity, true);
	}
}
