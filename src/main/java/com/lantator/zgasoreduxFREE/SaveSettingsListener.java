/*
 * Saves the advanced settings screen. It copies five checkboxes into flags and parses the average
 * consumption and tank capacity. It then writes these into the vehicle and criteria tables of the
 * config database, closes the database and finishes the screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.Toast;

class SaveSettingsListener implements View.OnClickListener{
	
	final ConfiguracionCambiarAvanzadas settingsScreen;
	
	SaveSettingsListener(final ConfiguracionCambiarAvanzadas screen){ this.settingsScreen = screen; }
	
	@Override
	public void onClick(View view) {

		// The database is opened through bdc before the two updates and closed through it after
		// them.
		settingsScreen.bdc.openConfigDatabase();
		
		//Guardar datos de los criterios
		settingsScreen.flags[0] = settingsScreen.metricRadio.isChecked();
		settingsScreen.flags[1] = settingsScreen.deviationCheck.isChecked();
		settingsScreen.flags[2] = settingsScreen.scheduleCheck.isChecked();
		settingsScreen.flags[3] = settingsScreen.discountCheck.isChecked();
		settingsScreen.flags[4] = settingsScreen.saleTypeCheck.isChecked();

		String aux = "";
		for(int i = 0; i < settingsScreen.flags.length; i++)
			aux = aux.concat(new Boolean(settingsScreen.flags[i]).toString() + " ");
		
		//Guardar datos del vehículo
		try{ settingsScreen.media_consumo = new Float(Float.parseFloat(settingsScreen.consumptionInput.getText().toString())).floatValue(); }
		catch(NumberFormatException ex){ Toast.makeText(settingsScreen.context, settingsScreen.getResources().getString(R.string.falta_dato_consumo_medio), Toast.LENGTH_SHORT).show(); }
		
		// The tank text is parsed as a float and truncated, so 45.7 stores 45. If either field
		// fails to parse, a toast appears and that field keeps its current value, which is still
		// written below.
		try{ settingsScreen.tankCapacity = new Float(Float.parseFloat(settingsScreen.tankInput.getText().toString())).intValue(); }
		catch(NumberFormatException ex){ Toast.makeText(settingsScreen.context, settingsScreen.getResources().getString(R.string.falta_dato_capacidad_deposito), Toast.LENGTH_SHORT).show(); }
		
		String sql = "UPDATE vehiculos SET deposito = "+settingsScreen.tankCapacity+", consumo_medio = "+settingsScreen.media_consumo+";"; 
		settingsScreen.bdc.configDb.execSQL(sql);
		
		// Each flag is written as the string 'true' or 'false', from Java's string conversion of a
		// boolean.
		sql = "UPDATE criterios SET sistema_internacional='"+settingsScreen.flags[0]+"', desvio='"+settingsScreen.flags[1]+"', horario='"+settingsScreen.flags[2]+"', descuento='"+settingsScreen.flags[3]+"', tipo_venta='"+settingsScreen.flags[4]+"';";
		settingsScreen.bdc.configDb.execSQL(sql);
		
        settingsScreen.bdc.closeConfigDatabase();
        
        settingsScreen.finish();
		
	}
}
