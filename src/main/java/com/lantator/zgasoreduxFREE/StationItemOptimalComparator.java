package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

/**
 * Orders stations by optimal price; optimalArrowDownFlag is read on every comparison, so changing
 * it between sorts flips the order.
 */
public class StationItemOptimalComparator implements Comparator {

	final seleccion_es stationSelection;

	public StationItemOptimalComparator(seleccion_es stationSelection) {
		this.stationSelection = stationSelection;
	}

	public int compare(Object obj1, Object obj2) {
		FuelStationItem p1 = (FuelStationItem) obj1;
		FuelStationItem p2 = (FuelStationItem) obj2;
		return comparePrices(p1, p2);
	}

	public int comparePrices(FuelStationItem p1, FuelStationItem p2) {
		int result = -1;

		// A negative price sorts first; two negative prices are equal.
		if (p1.optimalPrice < 0 && p2.optimalPrice < 0) {
			result = 0;
		} else if (p1.optimalPrice < 0) {
			result = -1;
		} else if (p2.optimalPrice < 0) {
			result = 1;
		} else {
			if (stationSelection.optimalArrowDownFlag == true) {
				if (p1.optimalPrice < p2.optimalPrice) {
					result = -1;
				} else if (p1.optimalPrice > p2.optimalPrice) {
					result = 1;
				} else {
					// Equal prices fall back to distance, ordered in the same direction as
					// price.
					if (p1.distance < p2.distance) {
						result = -1;
					} else if (p1.distance == p2.distance) {
						result = 0;
					} else {
						result = 1;
					}
				}
			} else {
				if (p1.optimalPrice > p2.optimalPrice) {
					result = -1;
				} else if (p1.optimalPrice < p2.optimalPrice) {
					result = 1;
				} else {
					if (p1.distance > p2.distance) {
						result = -1;
					} else if (p1.distance == p2.distance) {
						result = 0;
					} else {
						result = 1;
					}
				}
			}
		}

		return result;
	}
}
