/*
 * Orders GasStation objects for sorting. Stations without a positive price come first. The rest go
 * from highest price to lowest, and equal prices go from farthest distancia to nearest. The route
 * task ranks from the sorted list's end, so the cheapest priced station gets rank 1.
 */
package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

public class GasStationComparator implements Comparator<GasStation> {
	
	
	final principal_navegacion_viaje activity;
	
	
	public GasStationComparator(principal_navegacion_viaje parent) {
		activity = parent;
	}
	
	
	@Override
	public int compare(GasStation a, GasStation b) {
        int compareResult = -1;
        
        if ((a.price <= 0) && (b.price > 0)) { 
        	compareResult = -1;
        } else if ((b.price <= 0) && (a.price > 0)) { 
        	compareResult = 1;
        } else if ((b.price <= 0) && (a.price <= 0)) { 
        	compareResult = 0;
        } else if (a.price > b.price) { 
        	compareResult = -1;
        } else if (a.price < b.price) { 
        	compareResult = 1;
        } else if (a.distancia > b.distancia) {
        	compareResult = -1;
        } else if (a.distancia < b.distancia) {
        	compareResult = 1;
        } else {
        	compareResult = 0;
        }
        
        return compareResult;
	}	
}
