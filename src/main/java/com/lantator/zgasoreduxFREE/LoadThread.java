/*
 * Reloads the stations and centres the map on a worker thread, then posts a tipo 1 message to the
 * handler with no progressbar value set.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoadThread extends Thread{
	
	final principal_navegacion activity;
	Handler handler;
	
	LoadThread(final principal_navegacion act, final Handler hand){
		this.activity = act;
		this.handler = hand;
	}
	
	public void run(){
		
		Bundle resultBundle = new Bundle();
		Message resultMessage = new Message();
		
		activity.reloadStations(true);
		
		activity.centerMap();
		
		resultBundle.putInt("tipo", 1);
		resultMessage.setData(resultBundle);
		handler.sendMessage(resultMessage);
	}

}
