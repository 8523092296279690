/*
 * Gesture listener overlay for the station map that shows the zoom controls on touch and recentres
 * on a long press. It shares hideCountdown with ControlsHideThread and the zoom listeners: -100
 * means the controls are hidden, and any other value is the seconds left before they hide. Every
 * boolean callback returns false, so no event is consumed.
 */
package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

class EsMapLongPressOverlay extends Overlay implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;
	final seleccion_mapa_es stationMapSelection;

	public EsMapLongPressOverlay(seleccion_mapa_es seleccion_mapa_es) {
		gestureDetector = new GestureDetector(this);
		stationMapSelection = seleccion_mapa_es;
	}

	public boolean onDown(MotionEvent motionevent) {
		// Either branch restarts the countdown at 8; ControlsHideThread counts it down to 0 and
		// hides the controls on the next tick, eight to nine seconds after the touch.
		if (stationMapSelection.hideCountdown == -100) {
			stationMapSelection.zoomLayout.setVisibility(View.VISIBLE);
			stationMapSelection.zoomLayout.startAnimation(stationMapSelection.fadeInAnimation);
			stationMapSelection.hideCountdown = 8;
		} else {
			stationMapSelection.hideCountdown = 8;
		}
		return false;
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return false;
	}

	public void onLongPress(MotionEvent motionevent) {
		// Takes userOverlay's point and passes it to recenterMap as both coordinate pairs.
		stationMapSelection.latitude = stationMapSelection.userOverlay.latitude;
		stationMapSelection.longitude = stationMapSelection.userOverlay.longitude;
		GeoPoint geopoint = new GeoPoint((int) (stationMapSelection.latitude * 1000000D),
				(int) (stationMapSelection.longitude * 1000000D));
		stationMapSelection.mapController.animateTo(geopoint);
		stationMapSelection.recenterMap(stationMapSelection.latitude, stationMapSelection.longitude,
				stationMapSelection.latitude, stationMapSelection.longitude);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return false;
	}

	public void onShowPress(MotionEvent motionevent) {
	}

	public boolean onSingleTapUp(MotionEvent motionevent) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent motionevent, MapView mapview) {
		return false;
	}
}
