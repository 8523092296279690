package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PanelAnimationHandler extends Handler {
	final principal_navegacion principalScreen;
	PanelAnimationHandler(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	/**
	 * Hides one panel per message: tipo 1 is leftFrame, 2 is zoomPanel and 3 is myPositionPanel.
	 * Other values are ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.getData().getInt("tipo")) {
		case 1: 
			// getWindowVisibility checks the window the panel is attached to, not the panel's own
			// visibility.
			if (principalScreen.leftFrame.getWindowVisibility()==View.VISIBLE) {
				principalScreen.leftFrame.startAnimation(principalScreen.outToLeftAnim);
				principalScreen.leftFrame.setVisibility(View.INVISIBLE);
			}
			break;
		case 2: 
			if (principalScreen.zoomPanel.getWindowVisibility()==View.VISIBLE) {
				principalScreen.zoomPanel.startAnimation(this.principalScreen.fadeOutAnim);
				principalScreen.zoomPanel.setVisibility(View.INVISIBLE);
			}
			break;
		case 3: 
			if (principalScreen.myPositionPanel.getWindowVisibility()==View.VISIBLE) {
				principalScreen.myPositionPanel.startAnimation(principalScreen.outToRightAnim);
				principalScreen.myPositionPanel.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
