/*
 * On click, opens the configuration database and sets capa_satelite to 'true' in every row of
 * configuracion. It then closes the database and finishes the layer settings screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class SatelliteLayerClickListener implements android.view.View.OnClickListener 
{
	
    final ConfiguracionCambiarCapasMapa screen; 
    
    
    SatelliteLayerClickListener(ConfiguracionCambiarCapasMapa configuracionmapa)
    {
    	screen = configuracionmapa;
    }
	
	
    @Override
	public void onClick(View v)
	{
		FuelDatabase databaseManager = new FuelDatabase(screen.context);
		databaseManager.openConfigDatabase();
		databaseManager.configDb.execSQL("UPDATE configuracion SET capa_satelite = 'true';");
		databaseManager.closeConfigDatabase();
		
		screen.finish();
	}
}
