/*
 * Thread whose run calls enviarDatos on the given zgasoredux activity, away from the calling
 * thread.
 */
package com.lantator.zgasoreduxFREE;

	
class BackgroundLoaderThread extends Thread {
	
	final zgasoredux activity;
	
    BackgroundLoaderThread(zgasoredux activity) {
    	this.activity = activity;
    }

	@Override
	public void run() {
   		activity.enviarDatos();
   	}
}
