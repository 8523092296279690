/*
 * Click handler that opens the seleccion_es station list for a result with request code 1. It
 * passes the main screen's search centre, radius, fuel type, highest price, sort order, both
 * filters, tank capacity and average consumption as extras. A one-time hint is shown first.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class StationSelectionListener implements OnClickListener {
	final principal_navegacion principalScreen;
	StationSelectionListener(principal_navegacion targetScreen) {
		principalScreen = targetScreen;
	}
	public void onClick (View v) {
        // Tutorial ordenar estaciones
        if (!AppHelper.hintShown[0]) {
        	String ayuda=principalScreen.getResources().getString(R.string.encuentra_y_ordena);
    		AppHelper.showToast(principalScreen.activity, ayuda, Toast.LENGTH_LONG);
    		AppHelper.hintShown[0]=true;
        }
    	        
	    // Se avanza a la seleccion_es
		Intent resultIntent = new Intent ();
		// Sends the search centre, which MapCenterClickListener resets to the user's position when
		// recentring.
		resultIntent.putExtra ("latitud", principalScreen.searchLatitude);
		resultIntent.putExtra ("longitud", principalScreen.searchLongitude);
		resultIntent.putExtra ("radio", principalScreen.radius);
		resultIntent.putExtra ("combustible", principalScreen.fuelType);
		resultIntent.putExtra ("precio_caro", principalScreen.worstPrice);
		resultIntent.putExtra ("criterio_ordenacion", principalScreen.sortCriterion);
		resultIntent.putExtra ("filtrar_tipo_venta", principalScreen.saleTypeFilterEnabled);
		resultIntent.putExtra ("filtrar_horario", principalScreen.scheduleFilterEnabled);
		resultIntent.putExtra ("deposito", principalScreen.tankCapacity);
		resultIntent.putExtra ("consumo_medio", principalScreen.averageConsumption);
		resultIntent.setClass (principalScreen, seleccion_es.class);
		// Request code 1 tells the main screen's result handling that the answer comes from the
		// station list.
		principalScreen.startActivityForResult(resultIntent, 1);
	}
}
