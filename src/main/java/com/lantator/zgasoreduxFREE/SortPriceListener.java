/*
 * Handles a tap on the price sort button of the station selection screen. A tap while lastSortMode
 * is already 0 flips priceArrowDownFlag. A tap coming from distance (1), optimal (2) or saving (3)
 * keeps the flag and only switches column. It then marks the price button, re-sorts the static
 * displayedStations with the screen's priceComparator, sets a new adapter and focuses one price
 * arrow.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

import java.util.Collections;

class SortPriceListener implements android.view.View.OnClickListener 
{
	
    final seleccion_es screen; 
    
    
    SortPriceListener(seleccion_es seleccion_actividad)
    {
    	screen = seleccion_actividad;
    }
	
	
    @Override
	public void onClick(View v) 
    {
    	// Example: from saving mode (3) with the flag false, the tap leaves it false and lights
    	// the up arrow. Tapping again sets it true and lights the down arrow.
    	if (screen.lastSortMode == 0) {
    		if (screen.priceArrowDownFlag == true) {
    			screen.priceArrowDownFlag = false;
    		}
    		else {
    			screen.priceArrowDownFlag = true;
    		}
    	}
		
		
		// Only the price button gets the filled background; the other three revert to the empty
		// one.
		screen.sortPriceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
		screen.sortDistanceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		screen.sortOptimalButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		screen.sortSavingButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		
		
		// The sort happens after the flag flip, so a comparator that reads the flag sees the new
		// direction. It runs in place on the list the adapter reads, so the new adapter shows the
		// rows in the new order.
		Collections.sort(seleccion_es.displayedStations, screen.priceComparator);
		screen.listView.setAdapter(new StationListAdapter(seleccion_es.context));

		
		// Every arrow is set on each tap, so the previously focused column goes back to normal.
		if (screen.priceArrowDownFlag == true) {
			screen.arrowPriceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowPriceDown.setImageResource(R.drawable.flecha_abajo_foco);
			screen.arrowDistanceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowDistanceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowOptimalUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowSavingUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowSavingDown.setImageResource(R.drawable.flecha_abajo_normal);
		}
		else {
			screen.arrowPriceUp.setImageResource(R.drawable.flecha_arriba_foco);
			screen.arrowPriceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowDistanceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowDistanceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowOptimalUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowSavingUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowSavingDown.setImageResource(R.drawable.flecha_abajo_normal);
		}
		

		// Set last, so the next tap here counts as a repeat and flips the direction.
		screen.lastSortMode = 0;
	}
}
