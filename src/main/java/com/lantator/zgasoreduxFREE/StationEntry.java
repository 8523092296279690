/*
 * Holds one station's data in package-visible fields that other classes fill and read directly;
 * the comparators sort entries on distanceValue, priceValue and price.
 */
package com.lantator.zgasoreduxFREE;

/** Data of a station entry. */
public class StationEntry {
	
    int iniciaLaje;
    int minutoFin1;
    int rowId;
    int stationId;
    int todaLaSemanaActiva;
    int laboreableActivo;
    int horaInicio2;
    int acabaLaje;
    int horaFin2;
    int minutoInicio2;
    int rank;
    int count;
    int marginCode;
    int horaFin1;
    int minutoInicio1;
    int horaInicio1;
    int postalCode;
    int status;
    int category;
    int brandCode;
    int saleType;
    int segundoTramo;
    int minutoFin2;
    /**
     * The comparators treat a zero or negative value in these three fields as missing and sort
     * such entries first.
     */
    float distanceValue;
    float priceValue;
    float price;
    /** Station latitude.*/
    double latitude;
    /** Station longitude.*/
    double longitude;
    String town;
    String saleTypeName;
    /** Station brand name.*/
    String brand;
    String name;
    String province;
    String remission;
    String address;
    String fuelType;
    String schedule;
    String margin;
    String country;
    final FuelDatabase database;

	/**
	 * Only the database is set here; every other field keeps its default, zero or null.
	 */
	public StationEntry(FuelDatabase database) {
		this.database = database;
	}
}
