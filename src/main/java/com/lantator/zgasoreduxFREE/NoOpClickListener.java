package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final principal_navegacion principalScreen;
	NoOpClickListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	/**
	 * Does nothing. A view given this listener accepts clicks without any effect.
	 */
	public void onClick (View v) {
	}
}
