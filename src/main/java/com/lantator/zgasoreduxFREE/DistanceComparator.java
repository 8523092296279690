/*
 * Orders StationEntry objects for sorting: entries whose distanceValue is zero or negative come
 * first, the rest run from largest to smallest distanceValue, and the larger price breaks ties.
 */
package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

public class DistanceComparator implements Comparator  {

	final FuelDatabase dbHelper;

	public DistanceComparator(FuelDatabase dbHelper) {
		this.dbHelper = dbHelper;
	} 
	
	@Override
	public int compare(Object station1, Object station2) 
	{ 
		// Both arguments are cast, so a list holding anything but StationEntry throws
		// ClassCastException.
		return compareStations((StationEntry)station1, (StationEntry)station2); 
	} 
	
	/**
	 * Orders entries by descending distanceValue, then by descending price.
	 * Entries without a positive distanceValue come first.
	 */
	public int compareStations(StationEntry info1, StationEntry info2) {

		if (info1.distanceValue <= 0 && info2.distanceValue > 0) {
			return -1;
		}
		else if (info2.distanceValue <= 0 && info1.distanceValue > 0) {
			return 1;
		}
		else if (info2.distanceValue <= 0 && info1.distanceValue <= 0) {
			// Two entries without a positive distance count as equal whatever their price;
			// distances 0, 2.5, 4 sort as 0, 4, 2.5.
			return 0;
		}

		else {
			if (info1.distanceValue > info2.distanceValue) {
				return -1;
			}
			else if (info1.distanceValue < info2.distanceValue) {
				return 1;
			}
			else {
				if (info1.price > info2.price) {
					return -1;
				}
				else if (info1.price == info2.price) {
					return 0;
				}
				else {
					return 1;
				}
			}
		}
	} 
}
