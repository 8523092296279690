/*
 * Gesture listener overlay for the location map. A long press takes the point held by tapOverlay,
 * reverse geocodes it into an address, shows that address, moves userOverlay's marker there and
 * animates the map to it. The chosen latitude, longitude and address are the fields
 * ReturnResultClickListener sends back. Every boolean callback returns false, so no event is
 * consumed.
 */
package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

class MapLongPressOverlay extends Overlay implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;
	final seleccion_mapa mapSelection;

	public MapLongPressOverlay(seleccion_mapa seleccion_mapa) {
		gestureDetector = new GestureDetector(this);
		mapSelection = seleccion_mapa;
	}

	public boolean onDown(MotionEvent motionevent) {
		return false;
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return false;
	}

	public void onLongPress(MotionEvent motionevent) {
		mapSelection.latitude = mapSelection.tapOverlay.latitude;
		mapSelection.longitude = mapSelection.tapOverlay.longitude;
		// Geocoded before the marker moves, since setPosition takes the address as well.
		mapSelection.address = AppUtils.reverseGeocode(mapSelection.latitude,
				mapSelection.longitude, mapSelection.context);
		((TextView) mapSelection.findViewById(R.id.seleccion_mapa_direccion))
				.setText(mapSelection.address);
		mapSelection.userOverlay.setPosition(mapSelection.latitude,
				mapSelection.longitude, mapSelection.address);
		// Degrees become integer microdegrees, truncated toward zero: -3.75 becomes -3750000.
		GeoPoint geopoint = new GeoPoint((int) (mapSelection.latitude * 1000000D),
				(int) (mapSelection.longitude * 1000000D));
		mapSelection.mapController.animateTo(geopoint);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f,
			float f1) {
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
