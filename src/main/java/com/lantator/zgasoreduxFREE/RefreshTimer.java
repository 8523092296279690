/*
 * Runs as a background thread that counts down two timers kept on the navigation activity, once a
 * second, and posts a message to the handler when one runs out, so the handler's thread can act on
 * it. Each counter holds -100 while idle. A positive value counts down, and at 0 the counter goes
 * back to -100 and sends its message once.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RefreshTimer extends Thread {
	
	
	final principal_navegacion_viaje activity;
	
	/**
	 * Any value other than 1 ends the loop, but it is checked once per pass, so the thread may run
	 * up to a second longer.
	 */
	volatile int running = 1;
	
	Handler handler;
	Message message;
	Bundle bundle;
	
    
	RefreshTimer(principal_navegacion_viaje parent, Handler h) 
	{
		activity = parent;
		handler = h;
	}
	
	@Override
	public void run() {
		while (running == 1) {
		
			// A counter set to 3 drops to 2, 1 and 0 on the next passes and sends its message on
			// the fourth pass, about three seconds later. Side menu messages carry tipo 1, zoom
			// messages tipo 2.
			if (activity.ult_estado_menu_lateral_opciones != -100) {
				if (activity.ult_estado_menu_lateral_opciones > 0) {
					activity.ult_estado_menu_lateral_opciones--;
				}
				else {
					activity.ult_estado_menu_lateral_opciones = -100;
					
					bundle = new Bundle();
					message = new Message();
                    
					message = handler.obtainMessage();
					bundle.putInt("tipo", 1);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			
			if (activity.ult_estado_menu_zoom != -100) {
				if (activity.ult_estado_menu_zoom > 0) {
					activity.ult_estado_menu_zoom--;
				}
				else {
					activity.ult_estado_menu_zoom = -100;

					bundle = new Bundle();
					message = new Message();
                    
					message = handler.obtainMessage();
					bundle.putInt("tipo", 2);
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}
			
			try {
				Thread.sleep(1000);
			} catch (Exception EX) {
				
			}
		}
	}
}
