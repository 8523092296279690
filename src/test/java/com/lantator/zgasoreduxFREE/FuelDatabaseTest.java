/*
 * Checks FuelDatabase on a five-station fixture around one point. The getters return the active
 * vehicle's settings. findNearbyStations keeps the stations within the radius, orders them by
 * price, distance or optimal cost, and ranks them in rowId from the cheapest, giving -1 to
 * stations that the sale-type or schedule filter excludes. setUp rebuilds the data before each
 * test.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuelDatabaseTest {
	/**
	 * About 0.009 degrees of latitude make 1 km, which gives the distances noted in setUp.
	 */
	static final double LAT = 40.4168, LNG = -3.7038;
	FuelDatabase db;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		db = TestData.configWithVehicle(app, 4, 50, 6.5f, "icono_coche", 7.5f, 3);
		db.openStationDatabase();
		db.addPrice(1, 4, "p", 1.20f, 500);                                 // an earlier download's price, replaced
		TestData.station(db, 1, 16, 1, LAT + 0.009, LNG, 4, 1.50f);        // 1 km, dearest
		db.addPrice(1, 1, "p", 0.90f, 2000);                                // another fuel
		TestData.station(db, 2, 6, 1, LAT + 0.027, LNG, 4, 1.40f);         // 3 km, cheapest
		TestData.station(db, 3, 3, 2, LAT + 0.0045, LNG, 4, 1.30f);        // 0.5 km, restricted sale
		// 0.04 degrees is about 4.4 km north and 3.4 km east here, so about 5.6 km in all, outside
		// the 5 km radius the queries pass; no result list holds station 4.
		TestData.station(db, 4, 5, 1, LAT + 0.04, LNG + 0.04, 4, 1.00f);   // in the box, 5.6 km away
		TestData.station(db, 5, 8, 1, LAT - 0.018, LNG, 4, 1.45f);         // 2 km
	}

	@Test
	public void gettersReadTheActiveVehicle() {
		assertEquals(7.5f, db.getRadius(), 0.001f);
		assertEquals(3, db.getSearchCriterion());
		assertEquals(4, db.getFuelType());
		assertEquals(50, db.getTankCapacity());
		assertEquals(6.5f, db.getAverageConsumption(), 0.001f);
		assertEquals("icono_coche", db.getVehicleType());
		assertTrue(db.isSaleTypeEnabled());
		assertTrue(db.isScheduleEnabled());
		assertFalse(db.isSatelliteLayerEnabled());
		assertEquals("tester", db.getDriverNicks().get(0));
	}

	static int[] codes(List list) {
		int[] c = new int[list.size()];
		for (int i = 0; i < c.length; i++) c[i] = ((StationEntry) list.get(i)).stationId;
		return c;
	}

	static StationEntry find(List list, int code) {
		for (Object o : list) if (((StationEntry) o).stationId == code) return (StationEntry) o;
		return null;
	}

	@Test
	public void priceOrderKeepsTheRadiusTheNewestPriceAndRanksTheCheapestFirst() {
		// After the point come radius 5 km, fuel 4, criterion 1, the sale-type filter on, the
		// schedule filter on, a 50 l tank and a consumption of 6.5.
		List list = db.findNearbyStations(LAT, LNG, 5, 4, 1, true, true, 50, 6.5f);
		assertArrayEquals(new int[] {1, 5, 2, 3}, codes(list));   // dearest first, best last
		StationEntry a = find(list, 1);
		assertEquals(1.50f, a.price, 0.001f);
		assertEquals(1.0, a.distanceValue, 0.05);
		// priceValue adds the fuel burnt reaching the station: 1 km at 0.065 l/km on a 50 l tank
		// gives 1.50 × 50.065 / 50 ≈ 1.502.
		assertEquals(1.50f * (a.distanceValue * 0.065f + 50) / 50, a.priceValue, 0.0001f);
		// The 1.30 station is the cheapest but is filtered out, so rank 1 goes to the 1.40
		// station.
		assertEquals(-1, find(list, 3).rowId);                    // restricted sale type
		assertEquals(1, find(list, 2).rowId);
		assertEquals(2, find(list, 5).rowId);
		assertEquals(3, a.rowId);
		assertEquals("Calle 2", find(list, 2).address);
		assertEquals(6, find(list, 2).brandCode);

		list = db.findNearbyStations(LAT, LNG, 5, 4, 1, false, true, 50, 6.5f);
		assertEquals(1, find(list, 3).rowId);                     // the sale-type filter off
	}

	@Test
	public void distanceAndOptimalOrders() {
		// Criterion 2 puts the farthest first (3, 2, 1, 0.5 km). Criterion 3 compares priceValue,
		// about 1.502, 1.454 and 1.405 for stations 1, 5 and 2, so it keeps the price order.
		assertArrayEquals(new int[] {2, 5, 1, 3}, codes(db.findNearbyStations(LAT, LNG, 5, 4, 2, true, true, 50, 6.5f)));
		List list = db.findNearbyStations(LAT, LNG, 5, 4, 3, true, true, 50, 6.5f);
		assertArrayEquals(new int[] {1, 5, 2, 3}, codes(list));
		assertEquals(1, find(list, 2).rowId);
	}

	@Test
	public void scheduleFilterMarksAStationClosedNow() {
		int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1;
		// today counts Sunday as 0, so otherDay is 1 on Sunday and today + 1 on other days; on
		// Saturday that is 7, which is Sunday in the 1 to 7 numbering and never today.
		int otherDay = today == 0 ? 1 : (today % 7) + 1;
		// Open only on another day: restricted now
		db.saveStation(2, "CEPSA", 6, "Estacion 2", 0, "", 1, "", "", "ESPAÑA", "MADRID", "MADRID", "Calle 2", 28000,
				String.valueOf(LAT + 0.027), String.valueOf(LNG), otherDay, -1, 0, 0, 23, 59, 0, 0, 0, 0, 0, 0, 0);
		List list = db.findNearbyStations(LAT, LNG, 5, 4, 1, true, true, 50, 6.5f);
		assertEquals(-1, find(list, 2).rowId);
		assertEquals(1, find(list, 5).rowId);
		list = db.findNearbyStations(LAT, LNG, 5, 4, 1, true, false, 50, 6.5f);
		assertEquals(1, find(list, 2).rowId);
	}
}
