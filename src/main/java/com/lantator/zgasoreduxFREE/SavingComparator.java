package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

public class SavingComparator implements Comparator<FuelStationItem> {
	final seleccion_es screen;
	
	public SavingComparator(seleccion_es seleccionactividad){
		screen = seleccionactividad;
	}
	
	@Override
	  public int compare(FuelStationItem a, FuelStationItem b) {
	        int compareResult = -1;
	        
	        // A negative saving sorts before everything else, in either direction; two negative ones
	        // are equal.
	        if (a.saving < 0 && b.saving < 0) {
	        	compareResult = 0;
	        } else if (a.saving < 0) { 
	        	compareResult = -1;
	        } else if (b.saving < 0) { 
	        	compareResult = 1;
	        } else {
	        	// savingArrowDownFlag is read on every comparison, so it must be set before sorting. Ties on
	        	// saving are broken by distance in the same direction; ties on both return 0.
	        	if (screen.savingArrowDownFlag == true) {
	        		if (a.saving < b.saving) {
			        	compareResult = -1;
			        } else if (a.saving > b.saving) { 
			        	compareResult = 1;
			        } else if (a.distance < b.distance) {
			        	compareResult = -1;
			        } else if (a.distance > b.distance) { 
			        	compareResult = 1;
			        } else {
			        	compareResult = 0;
			        }
	        	}
	        	else {
	        		if (a.saving > b.saving) {
			        	compareResult = -1;
			        } else if (a.saving < b.saving) { 
			        	compareResult = 1;
			        } else if (a.distance > b.distance) {
			        	compareResult = -1;
			        } else if (a.distance < b.distance) { 
			        	compareResult = 1;
			        } else {
			        	compareResult = 0;
			        }
	        	}
	        }
	        
	        return compareResult;		
	}
}
