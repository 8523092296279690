package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

/**
 * Orders stations by price; priceArrowDownFlag is read on every comparison, so changing it
 * between sorts flips the order.
 */
public class StationItemPriceComparator implements Comparator {

	final seleccion_es stationSelection;

	public StationItemPriceComparator(seleccion_es stationSelection) {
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
		if (p1.price < 0 && p2.price < 0) {
			result = 0;
		} else if (p1.price < 0) {
			result = -1;
		} else if (p2.price < 0) {
			result = 1;
		} else {
			if (stationSelection.priceArrowDownFlag == true) {
				if (p1.price < p2.price) {
					result = -1;
				} else if (p1.price > p2.price) {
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
				if (p1.price > p2.price) {
					result = -1;
				} else if (p1.price < p2.price) {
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
