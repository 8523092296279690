/*
 * Touch handler that finishes the station description screen on the first finger-down event and
 * returns true for every event, so the view's own touch handling never runs.
 */
package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Pantalla de descripción
 * 
 */
class TouchDismissListener implements OnTouchListener {
	final descripcion_es descripcionScreen;
	TouchDismissListener(descripcion_es targetScreen) {
		descripcionScreen = targetScreen;
	}
	public boolean onTouch(View view, MotionEvent mEvent) {
		switch (mEvent.getAction()) {
		// ACTION_UP and all other actions do nothing but are still consumed.
		case MotionEvent.ACTION_DOWN:
			descripcionScreen.finish();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}
}
