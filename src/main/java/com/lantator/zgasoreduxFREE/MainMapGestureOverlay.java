/*
 * Handles gestures on the main map by updating the activity's shared fields. A press brings back
 * the side panel, zoom controls and position button and restarts their hide countdowns. A scroll
 * or long press switches to modoMapa 1, and a long press also moves the search point to the
 * touched spot.
 */
package com.lantator.zgasoreduxFREE;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

//Handle gestures performed on the map
class MainMapGestureOverlay extends Overlay implements GestureDetector.OnGestureListener {
	
	final principal_navegacion activity;
	
	public MainMapGestureOverlay(final principal_navegacion act){ this.activity = act; }
	
	private GestureDetector gestureDetector = new GestureDetector(this);

	public boolean onTouchEvent(MotionEvent e, MapView mapView)   { return false; }

	@Override
	public boolean onDown(MotionEvent e){

		// -100 means the countdown has hidden the panel, so it is shown with its animation only
		// then. In every case the countdown restarts, at 5 ticks for the side panel and position
		// button and 8 for zoom.
		if(activity.cuenta_atras_marco == -100){
			activity.marco_izquierdo.setVisibility(View.VISIBLE);
			activity.marco_izquierdo.startAnimation(activity.entradaIzquierda);
			activity.cuenta_atras_marco=5;
		}

		else{
			activity.cuenta_atras_marco=5;
		}

		if(activity.cuenta_atras_zoom == -100){
			activity.zoom.setVisibility(View.VISIBLE);
			activity.zoom.startAnimation(activity.aparicionZoom);
			activity.cuenta_atras_zoom=8;
		}

		else{
			activity.cuenta_atras_zoom=8;
		}
		
		if(activity.cuenta_atras_posicion == -100){
			activity.mi_posicion_flotador.setVisibility(View.VISIBLE);
			activity.mi_posicion_flotador.startAnimation(activity.entradaDerecha);
			activity.cuenta_atras_posicion=5;
		}
		
		else{
			activity.cuenta_atras_posicion=5;
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)   { return false; }

	@Override
	public void onLongPress(MotionEvent arg0){

		// The fixed-mode notice appears only when switching into modoMapa 1, not when already in
		// it.
		if(activity.modoMapa != 1)
			activity.modo_fijo.show();
		
		// The new search point is the last coordinates touchOverlay recorded; followMode is set to
		// 1 before centring on it.
		activity.searchLatitude = activity.touchOverlay.latitude;
		activity.searchLongitude = activity.touchOverlay.longitude;

		activity.modoMapa = 1;
		activity.followMode = 1;
		activity.centerOnSearchPoint(activity.latitud, activity.longitud, activity.searchLatitude, activity.searchLongitude);

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3){
		if(activity.modoMapa != 1)
			activity.modo_fijo.show();
		
		activity.modoMapa = 1;
		return false;
	}
	

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)   { return false; }

	@Override
	public void onShowPress(MotionEvent e)   {}

}
