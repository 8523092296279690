package com.lantator.zgasoreduxFREE;

import android.os.Handler;

import com.google.android.maps.GeoPoint;

class CenterEsMapThread extends Thread {

	final seleccion_mapa_es stationMapSelection;
	Handler handler;

	CenterEsMapThread(seleccion_mapa_es seleccion_mapa_es, Handler handler) {
		stationMapSelection = seleccion_mapa_es;
		this.handler = handler;
	}

	/**
	 * Reloads stations, then centres the map on the current latitude and longitude converted to
	 * microdegrees (2.5 becomes 2500000); the map moves on the handler's thread.
	 */
	public void run() {
		stationMapSelection.loadStations();
		final GeoPoint geopoint = new GeoPoint((int) (stationMapSelection.latitude * 1000000D),
				(int) (stationMapSelection.longitude * 1000000D));
		handler.post(new Runnable() {
			public void run() {
				stationMapSelection.mapController.animateTo(geopoint);
			}
		});
	}
}
