/*
 * Tracks in primera_coordenada whether the trip screen has a usable satellite fix. The first-fix
 * event sets it. Once lastKnown is set, each satellite status event recounts the satellites used
 * in the fix and needs at least three. Without a fix it shows a no-GPS toast at most once every 10
 * s.
 */
package com.lantator.zgasoreduxFREE;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.widget.Toast;

import java.util.Iterator;

//Listener for location services status changes
class TripGpsStatusListener implements GpsStatus.Listener {

	final principal_navegacion_viaje activity;
	
	TripGpsStatusListener(final principal_navegacion_viaje act){ this.activity = act; }
	
	@Override
	public void onGpsStatusChanged(int event) { //GPS status listener
		switch(event){
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			activity.primera_coordenada = true;
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// Until lastKnown is set, the flag keeps its value and only the warning check below
			// runs.
			if(activity.lastKnown != null){
				GpsStatus gps = activity.gestor_localizacion.getGpsStatus(null); 
		        Iterable<GpsSatellite> sats = gps.getSatellites();
		        Iterator<GpsSatellite> satI = sats.iterator();
		        int satCount = 0;
		        while (satI.hasNext()) {
		            GpsSatellite gpss = satI.next();
		            if(gpss.usedInFix())
		            	satCount++;
		        }

		        // Two satellites used in the fix clear the flag; three or more set it.
		        if(satCount >= 3)
					activity.primera_coordenada = true;

				else
					activity.primera_coordenada = false;
			}

			// Warns at most once every 10000 ms while there is no fix. tiempo_aviso_gps holds the
			// time of the last warning.
			if(activity.primera_coordenada == false && System.currentTimeMillis()-activity.tiempo_aviso_gps >= 10000){
				activity.tiempo_aviso_gps = System.currentTimeMillis();
				AppHelper.showNoGpsToast(activity.activity, activity.getResources().getString(R.string.no_gps), Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
}
