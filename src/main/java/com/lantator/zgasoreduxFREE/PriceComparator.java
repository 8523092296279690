package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

public class PriceComparator implements Comparator {
		
	final FuelDatabase dbHelper;

	public PriceComparator(FuelDatabase dbHelper) {
		this.dbHelper = dbHelper;
	} 
	
	/**
	 * Raw Comparator: anything other than a StationEntry throws ClassCastException.
	 */
	@Override
	public int compare(Object info1, Object info2) { 
		return compareStations((StationEntry)info1, (StationEntry)info2); 
	} 
	
	/**
	 * Orders entries by descending price, then by descending distanceValue.
	 * Entries without a positive price come first.
	 */
	public int compareStations(StationEntry info1, StationEntry info2) {
		// Non-positive price counts as missing and comes first. Values 0, 1.3, 1.5 sort as
		// 0, 1.5, 1.3; equal values put the larger distanceValue first.
		if (info1.price <= 0 && info2.price > 0) {
			return -1;
		}
		else if (info2.price <= 0 && info1.price > 0) {
			return 1;
		}
		else if (info2.price <= 0 && info1.price <= 0) {
			return 0;
		}

		else {
			if (info1.price > info2.price) {
				return -1;
			}
			else if (info1.price < info2.price) {
				return 1;
			}
			else {
				if (info1.distanceValue > info2.distanceValue) {
					return -1;
				}
				else if (info1.distanceValue == info2.distanceValue) {
					return 0;
				}
				else {
					return 1;
				}
			}
		}
	} 
}
