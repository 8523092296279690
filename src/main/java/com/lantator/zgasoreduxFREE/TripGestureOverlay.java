/*
 * Trip-screen map overlay whose only active gesture is a press, which brings back the side options
 * menu and the zoom menu and resets their counters. Every other callback does nothing, and those
 * returning a value return false.
 */
package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.Overlay;

//Handle gestures performed on the map
class TripGestureOverlay extends Overlay implements GestureDetector.OnGestureListener {

	final principal_navegacion_viaje activity;
	
	public TripGestureOverlay(final principal_navegacion_viaje act){ this.activity = act; }
	
	private GestureDetector gestureDetector = new GestureDetector(this);

	@Override
	public boolean onDown(MotionEvent e){

		// The menu is made visible with its animation only when its counter is -100. In both cases
		// the counter is reset, to 5 here and to 8 for the zoom menu below.
		if(activity.ult_estado_menu_lateral_opciones == -100){
			activity.menu_lateral_opciones.setVisibility(View.VISIBLE);
			activity.menu_lateral_opciones.startAnimation(activity.slide_in_left);
			activity.ult_estado_menu_lateral_opciones=5;
		}

		else
			activity.ult_estado_menu_lateral_opciones=5;

		if(activity.ult_estado_menu_zoom == -100){
			activity.menu_zoom.setVisibility(View.VISIBLE);
			activity.menu_zoom.startAnimation(activity.fade_in);
			activity.ult_estado_menu_zoom=8;
		}

		else
			activity.ult_estado_menu_zoom=8;

		// Returning false leaves the press unconsumed.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)   { return false; }

	@Override
	public void onLongPress(MotionEvent arg0){}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3){ return false; }

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)   { return false; }

	@Override
	public void onShowPress(MotionEvent e)   {}

}
