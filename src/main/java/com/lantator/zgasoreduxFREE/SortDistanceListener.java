/*
 * Handles a tap on the distance sort button of the station selection screen. lastSortMode records
 * the active column, with 0 price, 1 distance, 2 optimal and 3 saving as the four listeners set
 * it. A tap on the column that is already active flips its direction flag. It then marks the
 * distance button, re-sorts the static displayedStations list with the screen's
 * distanceComparator, sets a new adapter and lights one arrow.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

import java.util.Collections;

class SortDistanceListener implements android.view.View.OnClickListener 
{
	
    final seleccion_es screen;
    
    
    SortDistanceListener(seleccion_es seleccion)
    {
    	screen = seleccion;
    }
	

    @Override
	public void onClick(View v) 
    {
    	// A tap that comes from another column keeps the old direction. Example: the screen is in
    	// price mode (0) with the flag false. The first tap leaves the flag false and shows the up
    	// arrow, and a second tap sets it true and shows the down arrow.
    	if (screen.lastSortMode == 1) {
    		if (screen.distanceArrowDownFlag == true) {
    			screen.distanceArrowDownFlag = false;
    		}
    		else {
    			screen.distanceArrowDownFlag = true;
    		}
    	}
	    
	    
		// Only the distance button gets the filled background; the other three are reset, so a
		// switch from any column leaves exactly one marked.
		screen.sortPriceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		screen.sortDistanceButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar);
		screen.sortOptimalButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		screen.sortSavingButton.setBackgroundResource(R.drawable.seleccion_es_boton_ordenar_vacio);
		
		
		// Sorting after the flip lets a comparator that reads distanceArrowDownFlag see the new direction.
		// The new adapter redraws the rows.
		Collections.sort(seleccion_es.displayedStations, screen.distanceComparator);
		screen.listView.setAdapter(new StationListAdapter(seleccion_es.context));

		
		// All eight arrows are set on each tap, so whatever column was lit before goes back to
		// normal and only one arrow is in focus.
		if (screen.distanceArrowDownFlag == true) {
			screen.arrowPriceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowPriceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowDistanceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowDistanceDown.setImageResource(R.drawable.flecha_abajo_foco);
			screen.arrowOptimalUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowSavingUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowSavingDown.setImageResource(R.drawable.flecha_abajo_normal);
		}
		else {
			screen.arrowPriceUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowPriceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowDistanceUp.setImageResource(R.drawable.flecha_arriba_foco);
			screen.arrowDistanceDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowOptimalUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowOptimalDown.setImageResource(R.drawable.flecha_abajo_normal);
			screen.arrowSavingUp.setImageResource(R.drawable.flecha_arriba_normal);
			screen.arrowSavingDown.setImageResource(R.drawable.flecha_abajo_normal);
		}
						    
		// Set last, so the next tap on this button counts as a repeat and flips the direction.
		screen.lastSortMode = 1;
	}
}
