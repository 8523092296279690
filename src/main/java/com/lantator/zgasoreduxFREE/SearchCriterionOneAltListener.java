/*
 * Click listener that sets criterio_busqueda to 1 in every criterios row of the config database,
 * closes it and finishes the ConfiguracionCambiarCriterioDeBusqueda screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

	
class SearchCriterionOneAltListener implements View.OnClickListener {
	
final ConfiguracionCambiarCriterioDeBusqueda activity;
	
	SearchCriterionOneAltListener(ConfiguracionCambiarCriterioDeBusqueda activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
	    FuelDatabase fdb = new FuelDatabase(activity.context);
		fdb.openConfigDatabase();
	    fdb.configDb.execSQL("UPDATE criterios SET criterio_busqueda = 1;");
		fdb.closeConfigDatabase();        	    	
				
    	activity.finish();
    }
}
