package com.lantator.zgasoreduxFREE;

class RepeatingPostThread extends Thread {
	final principal_navegacion principalScreen;
	final Thread taskThread;
	RepeatingPostThread(principal_navegacion targetScreen, Thread task) {
		principalScreen = targetScreen;
		taskThread=task;
	}
	/**
	 * While showMap is true, posts taskThread's run() to updateThreadHandler every 10 s. Posting does
	 * not start that thread. The loop has no exit, and an interrupt only cuts one sleep short.
	 */
	public void run ()
	{
	     while (true) 
	     { 
	          if(AppHelper.showMap) { 
	             try
	             {
	                  Thread.sleep(10000);
	                  this.principalScreen.updateThreadHandler.post(taskThread); 
	             }
	             catch (InterruptedException e)
	             {
	             }       
	           }
	     }
	}
}
