// The host's part, not the app's: the LocationManager of a device. A device takes GpsStatus listeners
// from an app that targets SDK 30 or less (this app targets 22); Robolectric's shadow refuses them on
// API 31+ whatever the target. Registered for every run in src/test/resources/robolectric.properties.
package com.lantator.zgasoreduxFREE;

import android.location.GpsStatus;
import android.location.LocationManager;
import java.util.HashSet;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(LocationManager.class)
public class ShadowDeviceLocationManager extends ShadowLocationManager {

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) return super.addGpsStatusListener(listener);
		HashSet<GpsStatus.Listener> listeners = ReflectionHelpers.getField(this, "gpsStatusListeners");
		synchronized (listeners) {
			listeners.add(listener);
		}
		return true;
	}
}
