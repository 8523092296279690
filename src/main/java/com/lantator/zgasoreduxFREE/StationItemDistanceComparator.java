package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

public class StationItemDistanceComparator implements Comparator<FuelStationItem> {
	final seleccion_es screen;
	
	public StationItemDistanceComparator(seleccion_es seleccionactividad){
		screen = seleccionactividad;
	}
	
	@Override
	  public int compare(FuelStationItem a, FuelStationItem b) {
	        int compareResult = -1;
	        
	        // A negative distance sorts first regardless of direction; two negative ones are equal.
	        if (a.distance < 0 && b.distance < 0) {
	        	compareResult = 0;
	        } else if (a.distance < 0) { 
	        	compareResult = -1;
	        } else if (b.distance < 0) { 
	        	compareResult = 1;
	        } else {
	        	// distanceArrowDownFlag is read on every comparison, so it must be set before sorting. Equal
	        	// distances return 0.
	        	if (screen.distanceArrowDownFlag == true) {
	        		if (a.distance < b.distance) {
			        	compareResult = -1;
			        } else if (a.distance > b.distance) { 
			        	compareResult = 1;
			        } else {
			        	compareResult = 0;
			        }
	        	}
	        	else {
	        		if (a.distance > b.distance) {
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
