package com.lantator.zgasoreduxFREE;

/** Data of a station entry. */
public class StationEntry {
	
    int index;
    int order;
    int rowId;
    int stationId;
    int codeValue;
    int vehicleId;
    int esFlag;
    int sortKey;
    int tankLevel;
    int kmValue;
    int rank;
    int count;
    int flags;
    int level;
    int tier;
    int weight;
    int postalCode;
    int status;
    int category;
    int priority;
    int saleType;
    int fuelCode;
    int secondCloseMinute;
    float distanceValue;
    float priceValue;
    float averagePrice;
    /** Station latitude.*/
    double latitude;
    /** Station longitude.*/
    double longitude;
    String town;
    String city;
    /** Station brand name.*/
    String brand;
    String name;
    String province;
    String phone;
    String address;
    String fuelType;
    String schedule;
    String margin;
    String country;
    /**
     * Set only by the constructor; every other field starts at 0 or null.
     */
    final FuelDatabase database;

	public StationEntry(FuelDatabase database) {
		this.database = database;
	}
}
