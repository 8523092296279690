package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//Thread to count down the time to hide the control panels
class HideControlsThread extends Thread{
	
	final principal_navegacion activity;
	Handler handler;
	Bundle bundle;
	Message message;
	volatile int running;
	
	HideControlsThread(final principal_navegacion act, final Handler hand){
		this.activity = act;
		this.handler = hand;
		this.running = 1;
	}
	
	/**
	 * Once a second, counts down each panel timer. At 0 it sets -100 and posts tipo 1, 2 or 3 for
	 * cuenta_atras_marco, cuenta_atras_zoom or cuenta_atras_posicion. A timer of 8 becomes -100 on the ninth tick,
	 * about 9 s.
	 */
	public void run(){
		// Loops until running is set to anything but 1.
		while(running == 1){
			if(activity.cuenta_atras_marco != -100){
				if(activity.cuenta_atras_marco > 0)
					activity.cuenta_atras_marco--;

				else{
					activity.cuenta_atras_marco=-100;

					bundle = new Bundle();
					message = new Message();
		
					message = handler.obtainMessage();
		
					bundle.putInt("tipo", 1);
		
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			
			if(activity.cuenta_atras_zoom != -100){
				if(activity.cuenta_atras_zoom > 0)
					activity.cuenta_atras_zoom--;

				else{
					activity.cuenta_atras_zoom=-100;
					
					bundle = new Bundle();
					message = new Message();
		
					message = handler.obtainMessage();
		
					bundle.putInt("tipo", 2);
		
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			
			// The position panel times out only in map mode 0.
			if(activity.modoMapa == 0 && activity.cuenta_atras_posicion != -100){
				if(activity.cuenta_atras_posicion > 0)
					activity.cuenta_atras_posicion--;

				else{
					activity.cuenta_atras_posicion=-100;
					
					bundle = new Bundle();
					message = new Message();
		
					message = handler.obtainMessage();
		
					bundle.putInt("tipo", 3);
		
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			
			try{ Thread.sleep(1000); }
			catch(Exception e){}
		}
	}

}
