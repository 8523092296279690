package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;
import com.google.android.maps.GeoPoint;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
	static final double LAT = 40.4168, LNG = -3.7038;
	Application app;
	FuelDatabase db;
	LocationManager lm;
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		db.configDb.execSQL("insert into tarjetas (tarjeta) values ('TARJETA REPSOL MAXIMA')");
		loadIcons(db);
		lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		server = StandInServer.start();
		// Robolectric on API 35 refuses GpsStatus listeners (API 30 and below had them), so the
		// first-launch GPS watchers of both maps are marked as already started.
		AppHelper.showGraphs = false;
		AppHelper.showStats = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The brand logos and fuel icons, as the splash loads them. */
	static void loadIcons(FuelDatabase db) {
		Context c = RuntimeEnvironment.getApplication();
		AppUtils.thumbnails = new Bitmap[100];
		for (String[] t : new String[][] {{"marcas", "logo"}, {"subtipos_combustible", "logo"}}) {
			Cursor cur = db.configDb.rawQuery("select codigo, " + t[1] + " from " + t[0], null);
			while (cur.moveToNext()) {
				Bitmap b = BitmapFactory.decodeResource(c.getResources(), c.getResources().getIdentifier(cur.getString(1), "drawable", c.getPackageName()));
				(t[0].equals("marcas") ? AppUtils.bitmapSlots : AppUtils.thumbnails)[cur.getInt(0)] = b;
			}
			cur.close();
		}
	}

	/** The map opened as the splash opens it. */
	static principal_navegacion open() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), principal_navegacion.class);
		it.putExtra("id1", "dispositivo").putExtra("id2", "imei").putExtra("v1", 1).putExtra("v2", 0).putExtra("v3", 9);
		return Robolectric.buildActivity(principal_navegacion.class, it).setup().get();
	}

	void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static String text(principal_navegacion a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A fix at Madrid downloads the stations around it and shows the best one. */
	principal_navegacion mapWithFix() throws InterruptedException {
		principal_navegacion a = open();
		fix(LAT, LNG);
		waitFor(() -> !a.worker2.isAlive());
		fix(LAT + 0.0001, LNG); // the distance panel follows the fixes
		return a;
	}

	@Test
	public void aFixDownloadsStoresAndShowsTheBestStation() throws Exception {
		principal_navegacion a = mapWithFix();
		assertEquals(LAT, a.searchLatitude, 1e-9);
		Cursor c = a.bd_combustible.stationDb.rawQuery("select count(*) from eess where codigo between 1001 and 1010", null);
		c.moveToFirst();
		assertEquals(10, c.getInt(0));
		c.close();
		// TARJETA REPSOL MAXIMA (2%) on station 1001: 1.529 stored as 1.498
		c = a.bd_combustible.stationDb.rawQuery("select precio from precios where es = 1001 and combustible = 1", null);
		c.moveToFirst();
		assertEquals(1.529 * 0.98, c.getFloat(0), 0.0005);
		c.close();
		assertEquals(10, a.puntos.size());
		assertEquals(1005, a.bestStationCode);
		assertEquals("1.399 €/l", text(a, R.id.principal_navegacion_precio));
		assertEquals("8.500 €", text(a, R.id.principal_navegacion_ahorro));
		assertEquals("1.9 Km", text(a, R.id.principal_navegacion_distancia));
	}

	@Test
	public void aLongPressSearchesThereAndMyPositionReturnsToTheFix() throws Exception {
		principal_navegacion a = mapWithFix();
		a.mapController.setCenter(new GeoPoint(41648800, -889100)); // the map dragged to Zaragoza
		long t = SystemClock.uptimeMillis();
		float x = a.map.getWidth() / 2f, y = a.map.getHeight() / 2f;
		a.map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		a.map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> !a.worker2.isAlive());
		assertEquals(1, a.modoMapa);
		assertEquals(41.6488, a.searchLatitude, 0.01);
		assertEquals(9, a.puntos.size());
		assertEquals(20, a.bestStationCode / 100);

		a.findViewById(R.id.principal_navegacion_boton_mi_posicion).performClick();
		waitFor(() -> !a.worker2.isAlive());
		assertEquals(0, a.modoMapa);
		assertEquals(LAT + 0.0001, a.searchLatitude, 1e-9);
		assertEquals(1005, a.bestStationCode);
		assertEquals((int) ((LAT + 0.0001) * 1E6), a.map.getMapCenter().getLatitudeE6());
	}

	@Test
	public void zoomButtonsZoomTheMap() {
		principal_navegacion a = open();
		int z = a.map.getZoomLevel();
		a.findViewById(R.id.principal_navegacion_zoom_in).performClick();
		assertEquals(z + 1, a.map.getZoomLevel());
		a.findViewById(R.id.principal_navegacion_zoom_out).performClick();
		a.findViewById(R.id.principal_navegacion_zoom_out).performClick();
		assertEquals(z - 1, a.map.getZoomLevel());
	}

	@Test
	public void theDistanceBlockDrawsAndRemovesTheRouteToTheCheapest() throws Exception {
		principal_navegacion a = mapWithFix();
		a.findViewById(R.id.principal_navegacion_boton_distancia).performClick();
		waitFor(() -> !a.selectedStationThread.isAlive());
		RouteOverlay route = (RouteOverlay) a.map.getOverlays().get(0);
		assertTrue(route.points.size() > 1);
		GeoPoint end = (GeoPoint) route.points.get(route.points.size() - 1);
		assertEquals(a.bestStationLatitude, end.getLatitudeE6() / 1E6, 0.001);
		a.findViewById(R.id.principal_navegacion_boton_distancia).performClick();
		waitFor(() -> !a.worker2.isAlive());
		assertNull(((RouteOverlay) a.map.getOverlays().get(0)).points);
	}
}
