package com.lantator.zgasoreduxFREE;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.widget.Toast;

import java.util.Iterator;

//Listener for location services status changes
class GpsStatusListener implements GpsStatus.Listener{ //GPS status listener

	final principal_navegacion activity;
	
	GpsStatusListener(final principal_navegacion act){ this.activity = act; }

	@Override
	public void onGpsStatusChanged(int event) { //GPS status listener
		switch(event){
		// The first fix counts as having a fix until satellite updates say otherwise.
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			activity.hasGpsFix = true;
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// With a location known, a fix holds only while at least 3 satellites are used in it.
			if(activity.lastLocation != null){
				GpsStatus gps = activity.milocalizador.getGpsStatus(null); 
		        Iterable<GpsSatellite> sats = gps.getSatellites();
		        Iterator<GpsSatellite> satI = sats.iterator();
		        int satCount = 0;
		        while (satI.hasNext()) {
		            GpsSatellite gpss = satI.next();
		            if(gpss.usedInFix())
		            	satCount++;
		        }

		        if(satCount >= 3)
					activity.hasGpsFix = true;

				else
					activity.hasGpsFix = false;
			}
			
			// Warns at most once every 10000 ms while there is no fix. lastNoGpsToastTime holds the
			// time of the last warning.
			if(activity.hasGpsFix == false && System.currentTimeMillis()-activity.lastNoGpsToastTime >= 10000){
				activity.lastNoGpsToastTime = System.currentTimeMillis();
				AppHelper.showNoGpsToast(activity.activity, activity.getResources().getString(R.string.no_gps), Toast.LENGTH_SHORT);
			}
			
			break;
		}
	}
	
}
