package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

//Handle gestures performed on the map
class MapGestureOverlay2 extends Overlay implements GestureDetector.OnGestureListener {
	
	final principal_navegacion activity;
	
	public MapGestureOverlay2(final principal_navegacion act){ this.activity = act; }
	
	private GestureDetector gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) this);

	/**
	 * Returning false leaves the touch handling to the map.
	 */
	public boolean onTouchEvent(MotionEvent e, MapView mapView)   { return false; }

	@Override
	public boolean onDown(MotionEvent e){

		// Any touch reveals the hidden panels (-100) and restarts their countdowns: left frame 5,
		// zoom panel 8, position panel 5.
		if(activity.lastPriceFuel == -100){
			activity.leftFrame.setVisibility(View.VISIBLE);
			activity.leftFrame.startAnimation(activity.inFromLeftAnim);
			activity.lastPriceFuel=5;
		}

		else{
			activity.lastPriceFuel=5;
		}

		if(activity.lastSavings == -100){
			activity.zoomPanel.setVisibility(View.VISIBLE);
			activity.zoomPanel.startAnimation(activity.fadeInAnim);
			activity.lastSavings=8;
		}

		else{
			activity.lastSavings=8;
		}
		
		if(activity.lastDistance == -100){
			activity.myPositionPanel.setVisibility(View.VISIBLE);
			activity.myPositionPanel.startAnimation(activity.inFromRightAnim);
			activity.lastDistance=5;
		}
		
		else{
			activity.lastDistance=5;
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)   { return false; }

	@Override
	public void onLongPress(MotionEvent arg0){

		// A long press switches to fixed mode 1, centred on the position overlay. The toast shows
		// only when the mode actually changes.
		if(activity.mapMode != 1)
			activity.modeFixedToast.show();
		
		activity.centerLatitude = activity.myPositionOverlay.latitude;
		activity.centerLongitude = activity.myPositionOverlay.longitude;

		activity.mapMode = 1;
		activity.followMode = 1;
		activity.showStation(activity.latitude, activity.longitude, activity.centerLatitude, activity.centerLongitude);

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3){
		// Dragging also switches to mode 1. Returning false lets the map scroll.
		if(activity.mapMode != 1)
			activity.modeFixedToast.show();
		
		activity.mapMode = 1;
		return false;
	}
	

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)   { return false; }

	@Override
	public void onShowPress(MotionEvent e)   {}

}
