/*
 * Hides trip-screen controls by message tipo. Type 1 slides the side options menu out. Type 2
 * fades the zoom menu out, but only when getWindowVisibility reports VISIBLE. Other types do
 * nothing.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//To hide the map controls
class TripAnimHandler extends Handler{
	
	final principal_navegacion_viaje activity;
	
	TripAnimHandler(final principal_navegacion_viaje act){ this.activity = act; }
	
	@Override
	public void handleMessage(Message msg){
		int type = msg.getData().getInt("tipo");
				
		switch(type){
		case 1:
			activity.menu_lateral_opciones.startAnimation(activity.slide_out_left);
			activity.menu_lateral_opciones.setVisibility(View.INVISIBLE);
			break;
		
		case 2:
			if(activity.menu_zoom.getWindowVisibility() == View.VISIBLE){
				activity.menu_zoom.startAnimation(activity.fade_out);
				activity.menu_zoom.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
