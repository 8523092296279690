/*
 * Turns the satellite layer off: a click opens the configuration database, sets capa_satelite to
 * the text 'false' in every row of configuracion, closes the database and finishes the
 * configuration screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class DisableSatelliteClickListener implements android.view.View.OnClickListener {

	final ConfiguracionCambiarCapasMapa configScreen;

	DisableSatelliteClickListener(ConfiguracionCambiarCapasMapa configuracion_cambiar_capas_mapa) {
		configScreen = configuracion_cambiar_capas_mapa;
	}

	public void onClick(View view) {
		FuelDatabase fueldatabase = new FuelDatabase(configScreen.context);
		fueldatabase.openConfigDatabase();
		fueldatabase.configDb.execSQL("UPDATE configuracion SET capa_satelite = 'false';");
		fueldatabase.closeConfigDatabase();
		configScreen.finish();
	}
}
