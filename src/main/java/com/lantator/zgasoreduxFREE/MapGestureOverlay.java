package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/** 
 * Stores the coordinates where the user touches the MapView and forwards the gestures to a listener.
 * 
 */
public class MapGestureOverlay extends Overlay implements OnGestureListener {

	/**
	 * May stay null; every callback then does nothing and reports the event as not handled.
	 */
	private OnGestureListener listener;
	/**
	 * Degrees of the last touch, updated on every touch event before any gesture callback runs; 0
	 * until the first touch.
	 */
	public double latitude;
	public double longitude;

	 
	/** Detects the gestures made on the MapView. */
	private GestureDetector detector = new GestureDetector(this);

	
	/** Empty constructor. */
	public MapGestureOverlay() { }
	

	/** Constructor. */
	public MapGestureOverlay(OnGestureListener listener) {
		// Runs the field initializers first, so the detector already exists when the listener is
		// set.
		this();
		setListener(listener);
	}
	

	/** Handles the touch event on the MapView. */
	@Override
	public boolean onTouchEvent(MotionEvent e, final MapView mapView) {

		/** Finds where the touch occurs on the MapView. */
		GeoPoint geoPoint = mapView.getProjection().fromPixels(
				(int) e.getX(), 
				(int) e.getY()
		);
		
		/** Gets the latitude from the touch point. */
		latitude = geoPoint.getLatitudeE6()/1E6;
		
		/** Gets the longitude from the touch point. */
		longitude = geoPoint.getLongitudeE6()/1E6;
		
		/** Passes the event to the gesture detector. */
		return detector.onTouchEvent(e);
	}


	/** Forwards the event to the listener, if any. */
	@Override
	public boolean onDown(MotionEvent e) {
		return listener != null ? listener.onDown(e) : false;
	}

	/** Forwards the event to the listener, if any. */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listener != null ? listener.onFling(e1, e2, velocityX, velocityY) : false;
	}

	/** Forwards the event to the listener, if any. */
	@Override
	public void onLongPress(MotionEvent e) {
		if (listener != null) 
			listener.onLongPress(e);
	}

	/** Forwards the event to the listener, if any, and always returns false. */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,	float distanceX, float distanceY) {
		// The listener's result is ignored, so scrolls are never reported as consumed.
		if (listener != null) 
			listener.onScroll(e1, e2, distanceX, distanceY);

		return false;
	}

	/** Forwards the event to the listener, if any. */
	@Override
	public void onShowPress(MotionEvent e) {
		if (listener != null) 
			listener.onShowPress(e);
	}

	/** Forwards the event to the listener, if any, and always returns false. */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The listener's result is ignored, so single taps are never reported as consumed.
		if (listener != null) 
			listener.onSingleTapUp(e);
		
		return false;
	}

	public void setListener(OnGestureListener listener) {
		this.listener = listener;
	}
	

}
