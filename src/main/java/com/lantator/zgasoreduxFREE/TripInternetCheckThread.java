/*
 * Runs AppHelper.checkInternet for the trip screen's activity on a separate thread, passing true.
 */
package com.lantator.zgasoreduxFREE;

class TripInternetCheckThread extends Thread{
	
	final principal_navegacion_viaje activity;
	
	TripInternetCheckThread(final principal_navegacion_viaje act){ this.activity = act; }
	
	public void run(){ AppHelper.checkInternet(this.activity.activity, true); }
	
}
