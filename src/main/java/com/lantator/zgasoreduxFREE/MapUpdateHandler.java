package com.lantator.zgasoreduxFREE;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

//Handler to refresh the route overlay and the progress bars
class MapUpdateHandler extends Handler{
	
	final principal_navegacion activity;
	
	MapUpdateHandler(final principal_navegacion act){ this.activity = act; }

	@Override
	public void handleMessage(Message msg){
		int type = msg.getData().getInt("tipo");

		// Every message rebuilds the route overlay from rutaKML, so a route parsed on a
		// worker thread gets drawn. Slot 0 holds it.
		activity.routeOverlay = new RouteOverlay(activity.context, activity.rutaKML, activity.map);
		activity.routeOverlay.setZoomLevel(activity.zoomLevel);

		activity.mapOverlays.set(0, activity.routeOverlay);
		activity.map.invalidate();

		// Type 1 carries a visibility. 0 (VISIBLE) also shows the search bar and 4 (INVISIBLE)
		// hides it.
		if(type == 1){
			int bar = msg.getData().getInt("progressbar");
			ProgressBar progressBarEess = (ProgressBar) activity.findViewById(R.id.principal_navegacion_progress_bar_eess);
			progressBarEess.setVisibility(bar);

			ProgressBar progressBarSearch = (ProgressBar) activity.findViewById(R.id.principal_navegacion_progress_bar_busqueda);

			if(bar == View.VISIBLE)
				progressBarSearch.setVisibility(View.VISIBLE);

			if(bar == View.INVISIBLE)
				progressBarSearch.setVisibility(View.INVISIBLE);
		}
	}
	
}
