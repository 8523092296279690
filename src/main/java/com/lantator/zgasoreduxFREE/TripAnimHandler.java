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
				
		// Tipo 1 hides the left frame. Tipo 2 hides the zoom panel only if its window is visible.
		// Other types are ignored.
		switch(type){
		case 1:
			// The animation starts before the view turns INVISIBLE so the slide stays visible.
			activity.leftFrame.startAnimation(activity.slideOutLeft);
			activity.leftFrame.setVisibility(View.INVISIBLE);
			break;
		
		case 2:
			if(activity.zoomPanel.getWindowVisibility() == View.VISIBLE){
				activity.zoomPanel.startAnimation(activity.fadeOut);
				activity.zoomPanel.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
