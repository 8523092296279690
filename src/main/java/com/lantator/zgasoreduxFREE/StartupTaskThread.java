package com.lantator.zgasoreduxFREE;

class StartupTaskThread extends Thread {
	final principal_navegacion principalScreen;
	StartupTaskThread(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	/**
	 * Runs checkInternet on this thread instead of the thread that started it.
	 */
	public void run () {	    
		AppHelper.checkInternet(this.principalScreen.activity, true);
	}
}
