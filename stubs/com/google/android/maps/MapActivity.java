// Stand-in for the old Google Maps library's MapActivity: the Activity a MapView lives in; it only
// asks its subclass whether a route is shown.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
