/*
 * When a row is tapped, returns that station's rank and code to the calling screen with result
 * code 1, then closes the selection screen. The values go in the extras orden_seleccionada and
 * codigo_es_seleccionada.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements android.widget.AdapterView.OnItemClickListener 
{
	
    final seleccion_es screen;

    
    StationItemClickListener(seleccion_es seleccionactividad)
    {
    	screen = seleccionactividad;
    }
	
	
    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// position indexes displayedStations directly. This picks the tapped station because the
    	// adapter draws row n from displayedStations.get(n).
    	Intent resultIntent = new Intent();
	    
    	//Paso algunos datos a la ventana principal
    	resultIntent.putExtra("orden_seleccionada", seleccion_es.displayedStations.get(position).rank);
    	resultIntent.putExtra("codigo_es_seleccionada", seleccion_es.displayedStations.get(position).stationCode);
    	screen.setResult(1, resultIntent);
    	screen.finish();
    }
}
