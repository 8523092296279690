/*
 * Runs AppHelper.checkInternet for the location map's activity, with the flag true, on its own
 * thread.
 */
package com.lantator.zgasoreduxFREE;

class MapRefreshThread extends Thread {

	final seleccion_mapa mapSelection;

	MapRefreshThread(seleccion_mapa seleccion_mapa) {
		mapSelection = seleccion_mapa;
	}

	public void run() {
		AppHelper.checkInternet(mapSelection.activity, true);
	}
}
