package com.lantator.zgasoreduxFREE;

import java.util.Comparator;

/**
 * Orders stations by distance; ascendingByDistance is read on every comparison, so changing it
 * between sorts flips the order.
 */
public class StationDistanceComparator implements Comparator {

	final seleccion_es stationSelection;

	public StationDistanceComparator(seleccion_es stationSelection) {
		this.stationSelection = stationSelection;
	}

	public int compare(Object obj1, Object obj2) {
		StationInfo p1 = (StationInfo) obj1;
		StationInfo p2 = (StationInfo) obj2;
		return compareDistances(p1, p2);
	}

	public int compareDistances(StationInfo p1, StationInfo p2) {
		int result = -1;

		// A negative first distance always sorts first; a negative second distance is only checked
		// after that.
		if (p1.distance < (float) 0) {
			result = -1;
		} else if (p2.distance < (float) 0) {
			result = 1;
		} else {
			if (stationSelection.ascendingByDistance == true) {
				if (p1.distance < p2.distance) {
					result = -1;
				} else if (p1.distance > p2.distance) {
					result = 1;
				} else {
					// Equal distances fall back to secondaryKey, ordered in the same direction as
					// distance.
					if (p1.secondaryKey < p2.secondaryKey) {
						result = -1;
					} else if (p1.secondaryKey == p2.secondaryKey) {
						result = 0;
					} else {
						result = 1;
					}
				}
			} else {
				if (p1.distance > p2.distance) {
					result = -1;
				} else if (p1.distance < p2.distance) {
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
