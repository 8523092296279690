package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Pantalla de configuración inicial de vehículo
 * 
 */
class InitialVehicleNextListener implements OnClickListener {
	final configuracion_inicial_vehiculo configScreen;
	InitialVehicleNextListener(configuracion_inicial_vehiculo targetScreen) {
		configScreen = targetScreen;
	}
	/**
	 * Forwards id1, id2, v1, v2 and v3 unchanged under the same keys to
	 * ConfiguracionInicialTipoVehiculo, then finishes this screen.
	 */
	public void onClick (View v) {
    	// Se vibra
        configScreen.vibrator.vibrate(50);

    	// Se pasa a la configuración del tipo de vehículo
		Intent resultIntent = new Intent();
		
		// These key names match the ones LegalNoteNextListener uses to send the same values here.
		resultIntent.putExtra("id1", configScreen.primaryId);
		resultIntent.putExtra("id2", configScreen.secondaryId);
		resultIntent.putExtra("v1", configScreen.firstValue);
		resultIntent.putExtra("v2", configScreen.secondValue);
		resultIntent.putExtra("v3", configScreen.thirdValue);
        
		// Se avanza a la siguiente pantalla
        resultIntent.setClass (configScreen, ConfiguracionInicialTipoVehiculo.class);
        configScreen.startActivityForResult(resultIntent, 6);
		
    	// Se cierra la pantalla
    	configScreen.finish();
	}
}
