package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

/**
 * Orders stations by price; ascendingByPrice is read on every comparison, so changing it between
 * sorts flips the order.
 */
public class StationPriceComparator implements Comparator {

	final seleccion_es stationSelection;

	public StationPriceComparator(seleccion_es stationSelection) {
		this.stationSelection = stationSelection;
	}

	public int compare(Object obj1, Object obj2) {
		StationInfo p1 = (StationInfo) obj1;
		StationInfo p2 = (StationInfo) obj2;
		return comparePrices(p1, p2);
	}

	public int comparePrices(StationInfo p1, StationInfo p2) {
		int result = -1;

		// A negative first price always sorts first; a negative second price is only checked after
		// that.
		if (p1.price < (float) 0) {
			result = -1;
		} else if (p2.price < (float) 0) {
			result = 1;
		} else {
			if (stationSelection.ascendingByPrice == true) {
				if (p1.price < p2.price) {
					result = -1;
				} else if (p1.price > p2.price) {
					result = 1;
				} else {
					// Equal prices fall back to secondaryKey, ordered in the same direction as
					// price.
					if (p1.secondaryKey < p2.secondaryKey) {
						result = -1;
					} else if (p1.secondaryKey == p2.secondaryKey) {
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
					if (p1.secondaryKey > p2.secondaryKey) {
						result = -1;
					} else if (p1.secondaryKey == p2.secondaryKey) {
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
