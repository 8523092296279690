/*
 * Exercises the station screens under Robolectric: seleccion_es (the sortable list),
 * descripcion_es (one station's detail), seleccion_mapa_es (the stations map) and seleccion_mapa
 * (the point picker), plus the list's four comparators on their own. Each test seeds the databases
 * through TestData or storeStation, builds an activity with the extras its caller would pass,
 * drives it with clicks or synthetic MotionEvents, and checks the result code and result intent.
 * The AddressGeocoder shadow, registered for the whole class, turns an address into a fixed
 * coordinate string. idleUntil waits for the maps' background work by polling a condition while
 * draining the main looper.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The station list, the station detail, the stations map and the map picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StationScreensTest.AddressGeocoder.class)
public class StationScreensTest {
	/**
	 * The user's position. Stations are placed at offsets from it: one degree of latitude is about
	 * 111 km, so +0.036 is about 4 km and +0.0045 about 0.5 km.
	 */
	static final double LAT = 40.4168, LNG = -3.7038;
	/**
	 * JUnit makes a new instance for each test, so this is read once per test.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Geocoder that names a point by its coordinates. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// Locale.ROOT keeps '.' as the decimal point whatever the default locale. For example,
			// 41.6488, -0.8891 becomes "41.649,-0.889".
			Address a = new Address(Locale.ROOT);
			a.setAddressLine(0, String.format(Locale.ROOT, "%.3f,%.3f", lat, lng));
			return Collections.singletonList(a);
		}
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times, 50 ms apart (about 10 s). Each round idles the main looper so
		// callbacks posted by background threads run. If the condition never holds, the assert
		// after the loop fails.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static void touch(View v, int action, float x, float y) {
		// The down time and event time are both now, with meta state 0. One event is dispatched
		// straight to the view.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	static void longPress(MapView map, float x, float y) {
		touch(map, MotionEvent.ACTION_DOWN, x, y);
		// Advancing the main looper's clock by one second passes the view's long-press timeout
		// before the finger is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(map, MotionEvent.ACTION_UP, x, y);
	}

	static int[] codes() {
		// displayedStations is static, so codes reads whichever seleccion_es was built last, in
		// its current order.
		int[] c = new int[seleccion_es.displayedStations.size()];
		for (int i = 0; i < c.length; i++) c[i] = seleccion_es.displayedStations.get(i).stationCode;
		return c;
	}

	// Job 1: the list opened as StationSelectionListener opens it (criterion 1, price).
	@Test
	public void listSortsByEachButtonAndReturnsTheTappedStation() {
		FuelDatabase db = TestData.configWithVehicle(app, 4, 50, 6.5f, "icono_coche", 5f, 1);
		db.openStationDatabase();
		TestData.station(db, 11, 16, 1, LAT + 0.036, LNG, 4, 1.400f);  // 4 km, cheapest
		TestData.station(db, 12, 6, 1, LAT + 0.0045, LNG, 4, 1.405f);  // 0.5 km, best optimal price
		TestData.station(db, 13, 3, 1, LAT - 0.018, LNG, 4, 1.500f);   // 2 km
		db.closeStationDatabase();
		// Criterion 1 opens the list sorted by price ascending, which gives 11 (1.400), 12
		// (1.405), 13 (1.500).
		Intent it = new Intent(app, seleccion_es.class).putExtra("latitud", LAT).putExtra("longitud", LNG)
				.putExtra("radio", 5f).putExtra("combustible", 4).putExtra("precio_caro", 1.6f)
				.putExtra("criterio_ordenacion", 1).putExtra("filtrar_tipo_venta", false)
				.putExtra("filtrar_horario", false).putExtra("deposito", 50).putExtra("consumo_medio", 6.5f);
		seleccion_es list = Robolectric.buildActivity(seleccion_es.class, it).setup().get();
		assertArrayEquals(new int[] {11, 12, 13}, codes());
		// The first distance tap puts the nearest first: 12 at 0.5 km, 13 at 2 km, 11 at 4 km. The
		// second tap reverses that order.
		list.findViewById(R.id.seleccion_es_boton_ordenar_distancia).performClick();
		assertArrayEquals(new int[] {12, 13, 11}, codes());
		list.findViewById(R.id.seleccion_es_boton_ordenar_distancia).performClick();
		assertArrayEquals(new int[] {11, 13, 12}, codes());
		list.findViewById(R.id.seleccion_es_boton_ordenar_optimo).performClick();
		assertArrayEquals(new int[] {12, 11, 13}, codes());
		// Only station 11 gets the first saving-sort result here. A second tap on the same button
		// reverses the order.
		list.findViewById(R.id.seleccion_es_boton_ordenar_ahorro).performClick();
		assertArrayEquals(new int[] {11, 12, 13}, codes());   // biggest saving first
		list.findViewById(R.id.seleccion_es_boton_ordenar_ahorro).performClick();
		assertArrayEquals(new int[] {13, 12, 11}, codes());
		// After two taps on the price button the order is dearest first. So row 2 is station 11,
		// shown with three decimals.
		list.findViewById(R.id.seleccion_es_boton_ordenar_precio).performClick();
		list.findViewById(R.id.seleccion_es_boton_ordenar_precio).performClick();
		assertArrayEquals(new int[] {13, 12, 11}, codes());   // dearest first
		ListView lv = list.getListView();
		assertEquals("1.400", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.precio)).getText().toString());
		// Tapping row 2 returns result code 1 with station 11's code and "orden_seleccionada" 1,
		// then finishes the list.
		lv.performItemClick(null, 2, 2);
		assertEquals(1, shadowOf(list).getResultCode());
		assertEquals(11, shadowOf(list).getResultIntent().getIntExtra("codigo_es_seleccionada", 0));
		assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("orden_seleccionada", 0));
		assertTrue(list.isFinishing());
		// The same intent is reused with criterion -1. codes now reads the new activity's list.
		Robolectric.buildActivity(seleccion_es.class, it.putExtra("criterio_ordenacion", -1)).setup();   // a vehicle without criteria
		assertArrayEquals(new int[] {12, 11, 13}, codes());   // by optimal price, the button it lights
	}

	static void storeStation(FuelDatabase db, int code, String name, int fuel, float price) {
		// The address holds the HTML entity &iacute;, and the detail is expected to show it
		// decoded as "í".
		db.saveStation(code, "icono_marca_es_repsol", 16, name, 1, "margen_d", 1, "tipo_venta_p", "dm", "es", "MADRID", "MADRID",
				"Calle Gran V&iacute;a 40", 28013, String.valueOf(LAT), String.valueOf(LNG), 1, 7, 7, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0);
		db.addPrice(code, fuel, "icono_subtipo_combustible_" + fuel, price, 1000);
	}

	// Job 2: the detail opened as principal_navegacion opens it after the list, on a 360x640 screen.
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void detailShowsTheStationAndItsLogoButtonReturnsIt() {
		FuelDatabase db = TestData.configWithVehicle(app, 4, 50, 6.5f, "icono_coche", 5f, 1);
		db.openStationDatabase();
		// This price for the same station and fuel is stored with time 900. The detail is expected
		// to show the 1.469 stored later with time 1000.
		db.addPrice(1001, 4, "icono_subtipo_combustible_4", 1.489f, 900);   // an earlier download
		storeStation(db, 1001, "REPSOL GRAN VIA", 4, 1.469f);
		db.addPrice(1001, 1, "icono_subtipo_combustible_1", 1.529f, 1000);
		storeStation(db, 1005, "MEJOR", 4, 1.399f);
		db.closeStationDatabase();
		Intent it = new Intent(app, descripcion_es.class).putExtra("codigo", 1001).putExtra("codigo_mejor", 1005)
				.putExtra("capacidad_deposito", 50).putExtra("radio", 5f).putExtra("criterio_ordenacion", 1)
				.putExtra("combustible", 4).putExtra("orden", 2);
		descripcion_es detail = Robolectric.buildActivity(descripcion_es.class, it).setup().get();
		assertEquals("REPSOL GRAN VIA", ((TextView) detail.findViewById(R.id.descripcion_es_rotulo)).getText().toString());
		assertEquals("Calle Gran Vía 40", ((TextView) detail.findViewById(R.id.descripcion_es_direccion)).getText().toString());
		// The six opening-hours values passed by storeStation (1, 7, 7, 0, 22, 0) are shown as
		// this one line.
		assertEquals("Lun-Dom 07:00 - 22:00", ((TextView) detail.findViewById(R.id.descripcion_es_horario)).getText().toString());
		LinearLayout prices = (LinearLayout) detail.findViewById(R.id.descripcion_es_linear_layout);
		assertEquals(2, prices.getChildCount());   // the chosen fuel, then the other one
		RelativeLayout row = (RelativeLayout) prices.getChildAt(0);
		assertEquals("1.469", ((TextView) row.getChildAt(1)).getText().toString());
		// Column 2 is the best station's price (station 1005, 1.399). Column 3 is the difference
		// times the 50-litre tank.
		assertEquals("1.399", ((TextView) row.getChildAt(2)).getText().toString());
		assertEquals("3.500", ((TextView) row.getChildAt(3)).getText().toString());   // 0.070 x 50 l
		assertEquals("1.529", ((TextView) ((RelativeLayout) prices.getChildAt(1)).getChildAt(1)).getText().toString());
		// The logo button returns result code 2 with the station's code, order, brand, price and
		// coordinates.
		detail.findViewById(R.id.descripcion_es_logo_boton).performClick();
		assertEquals(2, shadowOf(detail).getResultCode());
		Intent r = shadowOf(detail).getResultIntent();
		assertEquals(1001, r.getIntExtra("codigo_es_seleccionada", 0));
		assertEquals(2, r.getIntExtra("orden_seleccionada", 0));
		assertEquals(16, r.getIntExtra("marca_es_seleccionada", 0));
		assertEquals(1.469f, r.getFloatExtra("precio_seleccionado", 0), 0.0001f);
		assertEquals(LAT, r.getDoubleExtra("latitud_seleccionada", 0), 1e-6);
		assertEquals(LNG, r.getDoubleExtra("longitud_seleccionada", 0), 1e-6);

		descripcion_es other = Robolectric.buildActivity(descripcion_es.class, it).setup().get();
		// The test checks that the update line is on screen at 360x640 before it touches below the
		// rows.
		assertTrue(other.findViewById(R.id.descripcion_es_actualizacion).getGlobalVisibleRect(new Rect()));
		View root = other.findViewById(R.id.descripcion_es);   // a touch below the rows, on the empty screen
		// This y is the last pixel above the bottom padding. A touch on the empty area there
		// cancels the detail.
		touch(root, MotionEvent.ACTION_DOWN, root.getWidth() / 2, root.getHeight() - root.getPaddingBottom() - 1);
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	/**
	 * The controller is kept so the test can pause, stop and destroy the first map later.
	 */
	ActivityController<seleccion_mapa_es> stationsMap;

	/** Opens the stations map as MapPickerClickListener does, with the user in Madrid. */
	seleccion_mapa_es openStationsMap() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		// The GPS last known location is set to Madrid, and the map centres on it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Intent it = new Intent(app, seleccion_mapa_es.class).putExtra("radio", -1f).putExtra("precio_peor", -1f);
		stationsMap = Robolectric.buildActivity(seleccion_mapa_es.class, it).setup();
		final seleccion_mapa_es map = stationsMap.get();
		// Coordinates are compared in E6 units: 40.4168 becomes 40416800, and a difference under
		// 10 counts as centred.
		idleUntil(() -> Math.abs(map.mapView.getMapCenter().getLatitudeE6() - (int) (LAT * 1E6)) < 10);
		return map;
	}

	static boolean searched(seleccion_mapa_es map) {
		// searchThread is read directly, so this may only be polled after a long press has started
		// a search.
		return !map.searchThread.isAlive() && map.findViewById(R.id.seleccion_mapa_es_progress_bar_busqueda).getVisibility() == View.INVISIBLE;
	}

	// Job 3: a long press downloads the stations around it; a marker tap picks one; accept returns it.
	@Test
	public void stationsMapDownloadsStationsAndReturnsThePickedOne() throws Exception {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		final seleccion_mapa_es map = openStationsMap();
		assertFalse(map.acceptButton.isEnabled());
		// The server is stopped in finally, so a failed wait cannot leave it running for later
		// tests.
		StandInServer server = StandInServer.start();
		try {
			longPress(map.mapView, map.mapView.getWidth() / 2f, map.mapView.getHeight() / 2f);
			// The wait ends when ten markers are on the map and the search has ended.
			idleUntil(() -> map.stationOverlay.size() == 10 && searched(map));
		} finally {
			server.stop();
		}
		db.openStationDatabase();
		// The downloaded stations are stored with codes 1001 to 1010.
		Cursor c = db.stationDb.rawQuery("SELECT count(*) FROM eess WHERE codigo BETWEEN 1001 AND 1010", null);
		c.moveToFirst();
		assertEquals(10, c.getInt(0));
		c.close();
		db.closeStationDatabase();

		StationMarker top = (StationMarker) map.stationOverlay.createItem(9);
		Point at = map.mapView.getProjection().toPixels(top.getPoint(), null);
		// A down and an up at the same point form the tap that selects the marker.
		touch(map.mapView, MotionEvent.ACTION_DOWN, at.x, at.y - 2);
		touch(map.mapView, MotionEvent.ACTION_UP, at.x, at.y - 2);
		shadowOf(Looper.getMainLooper()).idle();
		StationEntry picked = map.database.getStation(top.code);
		// The sign and address texts show the picked station as it is stored in the database.
		assertEquals(picked.name, map.signText.getText().toString());
		assertEquals(picked.address, map.addressText.getText().toString());
		assertTrue(map.acceptButton.isEnabled());
		map.acceptButton.performClick();
		// Accepting returns result code 7 with the station code as "codigo_es".
		assertEquals(7, shadowOf(map).getResultCode());
		assertEquals(top.code, shadowOf(map).getResultIntent().getIntExtra("codigo_es", 0));
		stationsMap.pause().stop().destroy();   // closed by its accept
		// After destroy the map's pThread must end within a second.
		map.pThread.join(1000);
		assertFalse(map.pThread.isAlive());

		// The reopened map centres on the same location, so the stored marker is at the same
		// pixels and the same tap selects it again.
		seleccion_mapa_es again = openStationsMap();   // the next refuel picks the same station
		touch(again.mapView, MotionEvent.ACTION_DOWN, at.x, at.y - 2);
		touch(again.mapView, MotionEvent.ACTION_UP, at.x, at.y - 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.acceptButton.isEnabled());
	}

	// Job 5: with the server down, the retry and error toasts show and the stored stations stay.
	@Test
	public void stationsMapWithoutServerShowsTheToastsAndTheStoredStations() throws Exception {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		db.openStationDatabase();
		// One station is stored about 1 km north, on fuel 1 like the vehicle.
		TestData.station(db, 21, 16, 1, LAT + 0.009, LNG, 1, 1.45f);
		db.closeStationDatabase();
		final seleccion_mapa_es map = openStationsMap();
		// Stored stations appear without any search.
		assertEquals(1, map.stationOverlay.size());
		// No server is started, so the download fails.
		longPress(map.mapView, map.mapView.getWidth() / 2f, map.mapView.getHeight() / 2f);
		idleUntil(() -> searched(map));
		List<Toast> shown = shadowOf(app).getShownToasts();
		// The map keeps its toasts as fields. The last two shown must be those same instances, the
		// retry toast first and then the error toast.
		assertSame(map.retryToast, shown.get(shown.size() - 2));
		assertSame(map.errorToast, shown.get(shown.size() - 1));
		assertEquals(1, map.stationOverlay.size());
		assertEquals(21, ((StationMarker) map.stationOverlay.createItem(0)).code);
	}

	// Job 4: the map picker opened as LaunchOriginMapClickListener opens it.
	@Test
	public void mapPickerReturnsTheLongPressedPointAndItsAddress() throws Exception {
		TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		Intent it = new Intent(app, seleccion_mapa.class).putExtra("latitud", 41.6488).putExtra("longitud", -0.8891)
				.putExtra("tipo_mapa", 1).putExtra("id1", "a").putExtra("id2", "b").putExtra("v1", 1).putExtra("v2", 2).putExtra("v3", 3);
		ActivityController<seleccion_mapa> pickerController = Robolectric.buildActivity(seleccion_mapa.class, it).setup();
		seleccion_mapa picker = pickerController.get();
		TextView address = (TextView) picker.findViewById(R.id.seleccion_mapa_direccion);
		// The start point's address comes from AddressGeocoder.
		assertEquals("41.649,-0.889", address.getText().toString());
		MapView mv = picker.mapView;
		int x = mv.getWidth() / 2 + 100, y = mv.getHeight() / 2 + 50;
		// The point 100 px right of and 50 px below the centre is converted before the press, so
		// the expected values use the same projection the map uses.
		GeoPoint p = mv.getProjection().fromPixels(x, y);
		longPress(mv, x, y);
		String expected = String.format(Locale.ROOT, "%.3f,%.3f", p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6);
		assertEquals(expected, address.getText().toString());
		assertEquals(p.getLatitudeE6() / 1E6, picker.userOverlay.lat, 1e-5);   // the pointer
		picker.findViewById(R.id.seleccion_mapa_boton_aceptar).performClick();
		// tipo_mapa 1 returns result code 4 with the pressed point and its address.
		assertEquals(4, shadowOf(picker).getResultCode());
		Intent r = shadowOf(picker).getResultIntent();
		assertEquals(p.getLatitudeE6() / 1E6, r.getDoubleExtra("latitud", 0), 1e-5);
		assertEquals(p.getLongitudeE6() / 1E6, r.getDoubleExtra("longitud", 0), 1e-5);
		assertEquals(expected, r.getStringExtra("direccion"));
		pickerController.pause().stop().destroy();
		picker.pThread.join(1000);
		assertFalse(picker.pThread.isAlive());

		// tipo_mapa 2 returns code 5. Without a long press it returns the start latitude.
		seleccion_mapa destination = Robolectric.buildActivity(seleccion_mapa.class, it.putExtra("tipo_mapa", 2)).setup().get();
		destination.findViewById(R.id.seleccion_mapa_boton_aceptar).performClick();
		assertEquals(5, shadowOf(destination).getResultCode());
		assertEquals(41.6488, shadowOf(destination).getResultIntent().getDoubleExtra("latitud", 0), 1e-6);
	}

	static FuelStationItem item(seleccion_es s, int code, float price, float optimal, float distance, float saving) {
		// Only the four sort keys are set. The comparators read nothing else from the item.
		FuelStationItem f = new FuelStationItem(s);
		f.stationCode = code;
		f.price = price;
		f.optimalPrice = optimal;
		f.distance = distance;
		f.saving = saving;
		return f;
	}

	static int[] sorted(List<FuelStationItem> items, Comparator c) {
		// Sorting a copy leaves the source list unchanged for the next comparator.
		// Collections.sort is stable, so items that compare equal keep their order.
		List<FuelStationItem> l = new ArrayList<FuelStationItem>(items);
		Collections.sort(l, c);
		int[] r = new int[l.size()];
		for (int i = 0; i < r.length; i++) r[i] = l.get(i).stationCode;
		return r;
	}

	// The rules the list's sorts rest on: each comparator's key, its direction flag and the distance tie-break.
	@Test
	public void eachComparatorSortsByItsKeyInItsFlagsDirection() {
		// The comparators read the arrow flags of this seleccion_es. As a new instance sets them,
		// price, optimal and distance sort ascending and saving sorts descending.
		seleccion_es s = new seleccion_es();
		List<FuelStationItem> items = new ArrayList<FuelStationItem>();
		items.add(item(s, 1, 1.40f, 1.45f, 3f, 5f));
		items.add(item(s, 2, 1.40f, 1.41f, 1f, 5f));
		items.add(item(s, 3, 1.30f, 1.42f, 2f, 9f));
		// Items 1 and 2 tie at 1.40. Item 2 is nearer (1 km against 3 km), so the order is 3, 2,
		// 1.
		assertArrayEquals(new int[] {3, 2, 1}, sorted(items, new StationItemPriceComparator(s)));
		assertArrayEquals(new int[] {2, 3, 1}, sorted(items, new StationItemOptimalComparator(s)));
		assertArrayEquals(new int[] {2, 3, 1}, sorted(items, new StationItemDistanceComparator(s)));
		assertArrayEquals(new int[] {3, 1, 2}, sorted(items, new SavingComparator(s)));
		s.priceArrowDownFlag = s.optimalArrowDownFlag = s.distanceArrowDownFlag = false;
		s.savingArrowDownFlag = true;
		// With the flags flipped, the tie-break flips too: item 1, at 3 km, now goes before item
		// 2.
		assertArrayEquals(new int[] {1, 2, 3}, sorted(items, new StationItemPriceComparator(s)));
		assertArrayEquals(new int[] {1, 3, 2}, sorted(items, new StationItemOptimalComparator(s)));
		assertArrayEquals(new int[] {1, 3, 2}, sorted(items, new StationItemDistanceComparator(s)));
		// Saving now sorts ascending: 5, 5, 9. The tie between the 5s goes to the nearer item 2.
		assertArrayEquals(new int[] {2, 1, 3}, sorted(items, new SavingComparator(s)));
		// Two unknown (negative) values are equal and go before the known ones.
		List<FuelStationItem> unknown = new ArrayList<FuelStationItem>();
		unknown.add(item(s, 4, -1f, -1f, -1f, -1f));
		unknown.add(item(s, 5, -1f, -1f, -1f, -1f));
		unknown.add(items.get(0));
		// This is checked with the flags as flipped above. Items 4 and 5 compare equal and keep
		// their insertion order.
		for (Comparator c : new Comparator[] {new StationItemPriceComparator(s), new StationItemOptimalComparator(s), new StationItemDistanceComparator(s), new SavingComparator(s)})
			assertArrayEquals(new int[] {4, 5, 1}, sorted(unknown, c));
	}
}
