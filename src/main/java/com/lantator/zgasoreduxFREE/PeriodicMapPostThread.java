package com.lantator.zgasoreduxFREE;

class PeriodicMapPostThread extends Thread {

	final seleccion_mapa mapSelection;
	final Thread task;

	PeriodicMapPostThread(seleccion_mapa seleccion_mapa, Thread thread) {
		mapSelection = seleccion_mapa;
		task = thread;
	}

	/**
	 * Posts task to the screen's handler every ten seconds until the thread is interrupted.
	 */
	public void run() {
		do {
			try {
				Thread.sleep(10000);
				mapSelection.handler.post(task);
			} catch (InterruptedException interruptedexception) {
				return;
			}
		} while (true);
	}
}
