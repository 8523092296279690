package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.InputStream;

//Thread to fetch the route to draw it in the map
class RouteFetchThread extends Thread{
	
	final principal_navegacion activity;
	Handler handler;
	int running = 0;
	Bundle startBundle;
	Bundle resultBundle;
	Bundle endBundle;
	Message startMessage;
	Message resultMessage;
	Message endMessage;
		
	RouteFetchThread(final principal_navegacion act, final Handler hand){
		
		this.activity = act;
		this.handler = hand; 
	}
	
	/**
	 * Shows the progress bar and fetches directions from the current position to the selected
	 * coordinates. It parses them into rutaKML, then posts progressbar 4.
	 */
	public void run(){
		
		startBundle = new Bundle();
		resultBundle = new Bundle();
		endBundle = new Bundle();
		startMessage = new Message();
		resultMessage = new Message();
		endMessage = new Message();
		
		startMessage = handler.obtainMessage();
		resultMessage = handler.obtainMessage();
		endMessage = handler.obtainMessage();
		
		if(running == 0){
			running = 1;
			
			startBundle.putInt("tipo", 1);
			startBundle.putInt("progressbar", View.VISIBLE);
			startMessage.setData(startBundle);
			handler.sendMessage(startMessage);
			
			String url = RoadProvider.buildDirectionsUrl(activity.latitud, activity.longitud, activity.selectedLatitude, activity.selectedLongitude);
			
			InputStream is = activity.OpenHttpConnection(url);
			// Nothing is drawn here. The route appears once an overlay is rebuilt from
			// rutaKML.
			activity.rutaKML = RoadProvider.parseRoute(is);
			
			running = 0;
			
			endBundle.putInt("tipo", 1);
			endBundle.putInt("progressbar", View.INVISIBLE);
			endMessage.setData(endBundle);
			handler.sendMessage(endMessage);
		}
	}

}
