/*
 * Click listener that stores the text 'true' in capa_satelite of every configuracion row. It
 * closes the config database and then finishes the ConfiguracionCambiarCapasMapa screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;


class EnableSatelliteLayerListener implements View.OnClickListener {	
	
	final ConfiguracionCambiarCapasMapa activity;

	EnableSatelliteLayerListener(ConfiguracionCambiarCapasMapa activity) {
	    this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
	    FuelDatabase fdb = new FuelDatabase(activity.context);
		fdb.openConfigDatabase();
	    fdb.configDb.execSQL("UPDATE configuracion SET capa_satelite = 'true';");
		fdb.closeConfigDatabase();        	    	
    	activity.finish();
    }
}
