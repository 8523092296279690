/*
 * Shows one toast three times, sleeping 1850 ms after each show; an interrupt ends the loop
 * silently.
 */
package com.lantator.zgasoreduxFREE;

import android.widget.Toast;

final class ToastRepeatThread extends Thread {
	final Toast toast;
	
	ToastRepeatThread(Toast toast) {
		super();
		this.toast=toast;
	}
	
	public void run() {
		try {
			for(int i=0;i<3;i++) {
				toast.show();
				sleep(1850);
			}
		} catch (InterruptedException e) {}
	}
}
