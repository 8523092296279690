/*
 * Handler that, on any message, redraws the main screen's panels from the best-station fields
 * already stored there; the tipo value is read but does not change what happens.
 */
package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;

class ResultUpdateHandler extends Handler {
	final principal_navegacion principalScreen;
	ResultUpdateHandler(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void handleMessage(Message msg) {
		msg.getData().getInt("tipo");
		principalScreen.updatePanels(principalScreen.bestStationIndex, principalScreen.bestPrice, principalScreen.worstPrice, principalScreen.fuelType, principalScreen.bestStationDistance);
	}
}
