package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Pantalla que muestra la información de una estación de servicio
 * 
 */
class StationSelectResultListener implements OnClickListener {
	final descripcion_es descripcionScreen;
	StationSelectResultListener(descripcion_es targetScreen) {
		descripcionScreen = targetScreen;
	}
	/**
	 * Returns the selected station to the caller and closes. Result code 2 is neither RESULT_OK
	 * (-1) nor RESULT_CANCELED (0), so the caller must test for 2.
	 */
	public void onClick (View v) {
		Intent resultIntent = new Intent ();
        // Se devuelve el código de la estación de servicio seleccionada, el precio, etc
  	    resultIntent.putExtra ("codigo_es_seleccionada", descripcionScreen.stationCode);
  	    resultIntent.putExtra ("orden_seleccionada", descripcionScreen.order);
  	    resultIntent.putExtra ("marca_es_seleccionada", descripcionScreen.brandCode);
  	    resultIntent.putExtra ("precio_seleccionado", descripcionScreen.price);
  	    resultIntent.putExtra ("latitud_seleccionada", descripcionScreen.latitude);
  	    resultIntent.putExtra ("longitud_seleccionada", descripcionScreen.longitude);
        descripcionScreen.setResult (2, resultIntent);
        descripcionScreen.finish ();
	}
}
