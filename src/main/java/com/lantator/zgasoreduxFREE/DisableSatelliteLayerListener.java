/*
 * Click listener that stores the text 'false' in capa_satelite of every configuracion row, since
 * the UPDATE has no WHERE clause. It closes the config database and then finishes the
 * ConfiguracionCambiarCapasMapa screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;


class DisableSatelliteLayerListener implements View.OnClickListener {
	
	final ConfiguracionCambiarCapasMapa activity;
	
	DisableSatelliteLayerListener(ConfiguracionCambiarCapasMapa activity) {
		this.activity = activity;
	}
					
    @Override
    public void onClick(View v) {
	    FuelDatabase fdb = new FuelDatabase(activity.context);
		fdb.openConfigDatabase();
	    fdb.configDb.execSQL("UPDATE configuracion SET capa_satelite = 'false';");
		fdb.closeConfigDatabase();        	    	
    	activity.finish();
    }
}
