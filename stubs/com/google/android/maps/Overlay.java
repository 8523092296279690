// Stand-in for the old Google Maps library's Overlay: a layer that MapView draws over the map and
// hands touches and taps to. By default it draws nothing and handles nothing.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	/** Called twice per frame, first with shadow true, then with shadow false. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** The form MapView calls; when is the drawing time. The result is not used (no animation). */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** Every touch event on the map; true consumes it. */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}

	/** A tap (down and up without a drag) at point p; true consumes it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
