/*
 * Click listener that writes the selected radioValue into the radio column of every criterios row
 * and then finishes ConfiguracionCambiarRadio.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

	
class SaveRadioListener implements View.OnClickListener {
	
	final ConfiguracionCambiarRadio activity;
	
	SaveRadioListener(ConfiguracionCambiarRadio activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	String sentencia;
    	// radioValue is concatenated into the statement unquoted, so it goes in as a numeric
    	// literal.
    	sentencia = "UPDATE criterios SET radio = "+activity.radioValue+";";
	    FuelDatabase fdb = new FuelDatabase(activity.context);
		fdb.openConfigDatabase();
	    fdb.configDb.execSQL(sentencia);
		fdb.closeConfigDatabase();        	    	

    	activity.finish();
    }
}
