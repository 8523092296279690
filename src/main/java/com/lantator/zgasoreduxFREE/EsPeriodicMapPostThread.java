package com.lantator.zgasoreduxFREE;

class EsPeriodicMapPostThread extends Thread {

	final seleccion_mapa_es stationMapSelection;
	final Thread task;

	EsPeriodicMapPostThread(seleccion_mapa_es seleccion_mapa_es, Thread thread) {
		stationMapSelection = seleccion_mapa_es;
		task = thread;
	}

	/**
	 * Posts task to the station map handler every ten seconds until the thread is interrupted.
	 */
	public void run() {
		do {
			try {
				Thread.sleep(10000L);
				stationMapSelection.handler.post(task);
			} catch (InterruptedException interruptedexception) {
				return;
			}
		} while (true);
	}
}
