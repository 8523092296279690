/*
 * Holds one station row for the selection screen: rank, price, distance, optimal price, saving,
 * brand index and station code.
 */
package com.lantator.zgasoreduxFREE;

public class FuelStationItem {
	
	
	final seleccion_es screen;
	
	int rank;
	float price;
	float distance;
	float optimalPrice;
	float saving;
	
	double rawPrice;
	double rawSaving;
	
	int brandIndex;	
	int stationCode;

	
	public FuelStationItem(seleccion_es seleccionactividad) {
		screen = seleccionactividad;
	}
}
