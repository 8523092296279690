/*
 * Background thread whose run makes one AppHelper.checkInternet call for the main screen's
 * activity, passing true.
 */
package com.lantator.zgasoreduxFREE;

class InternetCheckThread extends Thread {
	final principal_navegacion principalScreen;
	InternetCheckThread(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void run () {	    
		AppHelper.checkInternet(this.principalScreen.activity, true);
	}
}
