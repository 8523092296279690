/*
 * Robolectric tests that drive the refuel screens end to end and check the stored rows: the refuel
 * form with its date chooser and station map, the edit path from the first statistics tab, the
 * four statistics tabs, and backup export and import. Every test builds a fresh config database
 * with one vehicle through TestData, then inserts refuel rows with refuel() or through the form.
 * The static helpers share the main looper: idle() drains it and tick() moves its clock. The
 * rows() cursor leaves the config database open, so callers close both the cursor and the
 * database.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Refuel entry, date chooser, statistics tabs and backups. */
@RunWith(RobolectricTestRunner.class)
public class RefuelStatsTest {
	/**
	 * The Robolectric application gives the context for string lookups and for the location
	 * service used by the map picker.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs every task queued on the paused main looper without moving its clock, so click handlers
	 * and posted work finish before the asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles 50 ms of the paused clock, so layout passes and a few animation frames run. */
	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	/**
	 * Reads a TextView's text by id; the cast fails if the id belongs to another kind of view.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the config database and leaves it open for the returned cursor. The column order fixes
	 * the indexes the tests read: 0 seconds, 1 station code, 5 litres, 6 fuel logo, 7 price, 8 km,
	 * 9 maximum price. Ordering by codigo lets moveToLast() reach the newest inserted row.
	 */
	static Cursor rows(FuelDatabase db) {
		db.openConfigDatabase();
		return db.configDb.rawQuery("SELECT segundos, es, rotulo, marca, localidad, litros_repostados, logo_combustible, precio, km_actuales, precio_maximo FROM repostaje ORDER BY codigo", null);
	}

	/**
	 * Sends one touch event stamped with the current uptime; a press followed by a release at the
	 * same point counts as a tap.
	 */
	static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * Fills the three form fields and presses validate, then idles so the save, its toast or its
	 * finish() take effect before the caller asserts.
	 */
	static void save(GestionCombustible g, String litros, String precio, String km) {
		g.litrosEditText.setText(litros);
		g.precioEditText.setText(precio);
		g.kmEditText.setText(km);
		g.validarButton.performClick();
		idle();
	}

	/** A stored station and the result seleccion_mapa_es returns for it. */
	static GestionCombustible withStation(FuelDatabase db, GestionCombustible g) {
		// Stores station 21 and then answers the form's map request (request code 7) as if the
		// picker had returned it. This lets a test reach an enabled validate button without
		// driving the map.
		db.openStationDatabase();
		TestData.station(db, 21, 3, 1, 40.4258, -3.7038, 1, 1.45f);
		db.closeStationDatabase();
		g.findViewById(R.id.gestion_combustible_boton_mapa).performClick();
		shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivity(), 7, new Intent().putExtra("codigo_es", 21).putExtra("radio", 5f).putExtra("precio_peor", 1.6f));
		return g;
	}

	/**
	 * Inserts a refuel row for vehicle 1 at station 21 in MADRID, with average price 1.2 and
	 * maximum price 1.6. The resource name is taken from the logo after its first 26 characters,
	 * so "icono_subtipo_combustible_gasolina_95" gives "subtipo_combustible_gasolina_95". The logo
	 * must be at least that long.
	 */
	static void refuel(FuelDatabase db, long segundos, String logo, float litros, float precio, int km) {
		db.openConfigDatabase();
		db.configDb.execSQL("insert into repostaje (vehiculo, segundos, es, rotulo, marca, localidad, latitud, longitud, litros_repostados, combustible, logo_combustible, resource_combustible, tipo_combustible, logo_tipo_combustible, resource_tipo_combustible, precio, km_actuales, precio_medio, precio_maximo) values (1, ?, 21, 'Estacion 21', 'icono_marca_es_bp', 'MADRID', 0, 0, ?, 1, ?, ?, 1, '', '', ?, ?, 1.2, 1.6)",
				new Object[] {segundos, litros, logo, "subtipo_combustible_" + logo.substring(26), precio, km});
		db.closeConfigDatabase();
	}

	/**
	 * Counts the refuel rows and closes both the cursor and the database that rows() opened.
	 */
	static int count(FuelDatabase db) {
		Cursor c = rows(db);
		int n = c.getCount();
		c.close();
		db.closeConfigDatabase();
		return n;
	}

	// Job 1: fuel, a past date in the chooser, a stored station on the stations map, litres, price, km.
	@Test
	public void addRefuelStoresTheRowAndTheStatisticsListIt() {
		// The database is built before any activity, because GestionCombustible reads the vehicle
		// and its fuel subtypes in setup().
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		db.openStationDatabase();
		TestData.station(db, 21, 3, 1, 40.4258, -3.7038, 1, 1.45f);
		db.closeStationDatabase();
		GestionCombustible g = Robolectric.buildActivity(GestionCombustible.class).setup().get();
		ShadowActivity sg = shadowOf(g);
		// With no station chosen yet, validation stays disabled.
		assertFalse(g.validarButton.isEnabled());
		g.combustiblesGallery.setSelection(1);
		idle();
		assertEquals("icono_subtipo_combustible_gasolina_97", g.logoCombustible);
		g.fuelTypes.loadSubtypesForVehicle();   // a second load replaces the subtypes
		// The logo list has as many entries as the names, so reloading did not append a second
		// copy.
		assertEquals(g.fuelNames.length, g.fuelTypes.fuelLogos.size());

		g.findViewById(R.id.gestion_combustible_fecha).performClick();
		ShadowActivity.IntentForResult date = sg.getNextStartedActivityForResult();
		// The date chooser is started with request code 555, and its result is handed back under
		// the same intent below.
		assertEquals(555, date.requestCode);
		ElegirUnaFecha chooser = Robolectric.buildActivity(ElegirUnaFecha.class, date.intent).setup().get();
		// Last year's date keeps the chooser from refusing a future day. The year gallery is
		// indexed by the year modulo 10, and the day and month galleries count from 0. Positions 9
		// and 2 therefore mean 10 March, which is what the row and Tab1 are checked against below.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
		chooser.diaGallery.setSelection(9);
		chooser.mesGallery.setSelection(2);
		chooser.annoGallery.setSelection(year % 10);
		idle();
		chooser.validarButton.performClick();
		sg.receiveResult(date.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		g.findViewById(R.id.gestion_combustible_boton_mapa).performClick();
		ShadowActivity.IntentForResult map = sg.getNextStartedActivityForResult();
		assertEquals(7, map.requestCode);
		// The last known GPS fix is set before the picker starts, about 1.1 km south of station
		// 21, so the picker has a position to start from.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.4168);
		here.setLongitude(-3.7038);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		seleccion_mapa_es picker = Robolectric.buildActivity(seleccion_mapa_es.class, map.intent).setup().get();
		idle();
		// Projects the first marker's geo point to screen pixels, so the tap lands on that station
		// whatever the map's zoom and centre.
		Point at = picker.mapView.getProjection().toPixels(((StationMarker) picker.stationOverlay.createItem(0)).getPoint(), null);
		touch(picker.mapView, MotionEvent.ACTION_DOWN, at.x, at.y - 2);
		touch(picker.mapView, MotionEvent.ACTION_UP, at.x, at.y - 2);
		idle();
		picker.acceptButton.performClick();
		sg.receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Validate is enabled only once both a date and a station have been returned.
		assertTrue(g.validarButton.isEnabled());

		save(g, "40.5", "1.45", "12000");
		assertTrue(g.isFinishing());
		Cursor c = rows(db);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The stored time is local midnight of the chosen day in whole seconds, as
		// GregorianCalendar(year, 2, 10) gives it.
		assertEquals(new GregorianCalendar(year, 2, 10).getTimeInMillis() / 1000, c.getLong(0));
		assertEquals(21, c.getInt(1));
		assertEquals("Estacion 21", c.getString(2));
		assertEquals("icono_marca_es_bp", c.getString(3));
		assertEquals("MADRID", c.getString(4));
		assertEquals(40.5, c.getDouble(5), 1e-6);
		assertEquals("icono_subtipo_combustible_gasolina_97", c.getString(6));
		assertEquals(1.45, c.getDouble(7), 1e-6);
		assertEquals(12000, c.getInt(8));
		// The maximum-price column holds the worst price the picker worked out, not the 1.6 extra
		// that withStation uses.
		assertEquals(picker.worstPrice, c.getFloat(9), 1e-6);
		c.close();
		db.closeConfigDatabase();

		Tab1Estadisticas tab1 = Robolectric.buildActivity(Tab1Estadisticas.class).setup().get();
		assertArrayEquals(new String[] {"10"}, tab1.dayLabels);
		// The month label is the month name, two spaces, then the year, with monthName counting
		// months from 1.
		assertEquals(AppHelper.monthName(3, app) + "  " + year, tab1.monthLabels[0]);
	}

	// Job 2: each refuel check shows its toast and stores nothing; km must be a whole number.
	@Test
	public void refuelChecksShowTheirToastAndStoreNothing() {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		// This earlier refuel at 12000 km sets the lower bound for the km check.
		refuel(db, 1000, "icono_subtipo_combustible_gasolina_95", 40, 1.4f, 12000);
		GestionCombustible g = withStation(db, Robolectric.buildActivity(GestionCombustible.class).setup().get());
		// Each case is litres, price, km and the toast that is expected. The limits meet at the
		// boundaries: 50.1 litres exceeds the 50-litre tank but 50 passes, 2.01 is refused but 2
		// passes, and 12000 km equals the last reading while 12001 passes. A km value with a
		// decimal part counts as missing.
		String[][] cases = {
				{"", "1.45", "12500", app.getString(R.string.falta_dato_litros_repostados)},
				{"40", "", "12500", app.getString(R.string.falta_dato_precio_por_litro)},
				{"40", "1.45", "", app.getString(R.string.falta_dato_km_actuales)},
				{"50.1", "1.45", "12500", app.getString(R.string.error_en_litros_repostados) + " = 50 litros."},
				{"40", "2.01", "12500", app.getString(R.string.error_en_precio_por_litro)},
				{"40", "1.45", "12000", app.getString(R.string.error_en_km_actuales) + " (12000 km)"},
				{"40", "1.45", "12500.5", app.getString(R.string.falta_dato_km_actuales)}};
		for (String[] k : cases) {
			save(g, k[0], k[1], k[2]);
			assertEquals(k[3], ShadowToast.getTextOfLatestToast());
			// A refused save leaves only the seeded row and keeps the form open, so the next case
			// reuses the same activity.
			assertEquals(1, count(db));
			assertFalse(g.isFinishing());
		}
		save(g, "50", "2", "12001");
		assertEquals(2, count(db));
	}

	// Job 3: Tab1's edit button opens the refuel with its data; saving updates that row.
	@Test
	public void editRefuelFromTab1UpdatesTheRow() {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		// The second row gets codigo 2 and, with its later seconds, is the refuel Tab1 selects
		// first.
		refuel(db, 1000000, "icono_subtipo_combustible_gasolina_95", 40, 1.4f, 12000);
		refuel(db, 2000000, "icono_subtipo_combustible_gasolina_98", 35, 1.5f, 12600);
		Tab1Estadisticas tab1 = Robolectric.buildActivity(Tab1Estadisticas.class).setup().get();
		idle();
		tab1.editButton.performClick();
		Intent edit = shadowOf(tab1).getNextStartedActivity();
		// The edit intent carries the row's codigo, and GestionCombustible loads its fields from
		// that row.
		assertEquals(2, edit.getIntExtra("codigo", 0));
		GestionCombustible g = Robolectric.buildActivity(GestionCombustible.class, edit).setup().get();
		idle();
		assertEquals("35.0", g.litrosEditText.getText().toString());
		assertEquals("12600", g.kmEditText.getText().toString());
		assertEquals("icono_subtipo_combustible_gasolina_98", g.logoCombustible);
		// An edit starts with validation disabled.
		assertFalse(g.validarButton.isEnabled());
		// Touching a field is what the form waits for before it accepts a save, so the save is
		// attempted only after this touch.
		touch(g.litrosEditText, MotionEvent.ACTION_DOWN, 1, 1);
		save(g, "30", "1.5", "12600");
		// Saving an edit starts the statistics screen, where a new refuel only finishes the form.
		assertEquals(EstadisticasRepostaje.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		Cursor c = rows(db);
		assertEquals(2, c.getCount());
		c.moveToLast();
		// The edit keeps the row's date, station and fuel and changes only the litres. The count
		// stays at 2, so the row was updated in place rather than a new one added.
		assertEquals(2000000, c.getInt(0));
		assertEquals("Estacion 21", c.getString(2));
		assertEquals("icono_marca_es_bp", c.getString(3));
		assertEquals(30, c.getFloat(5), 1e-6);
		assertEquals("icono_subtipo_combustible_gasolina_98", c.getString(6));
		assertEquals(12600, c.getInt(8));
		c.close();
		db.closeConfigDatabase();
	}

	// Job 4: a past date returns its day, month-year and midnight seconds; a future one is refused.
	@Test
	public void dateChooserReturnsAPastDateAndRefusesAFutureOne() {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Madrid"));   // there local midnight is no whole 128 s since the epoch
		try {
			// The three form values travel through the chooser so the form can get them back;
			// litres is filled and the others are empty.
			Intent it = new Intent(app, ElegirUnaFecha.class).putExtra("litros_repostados", "40").putExtra("precio_litro", "").putExtra("km_recorridos", "");
			ElegirUnaFecha chooser = Robolectric.buildActivity(ElegirUnaFecha.class, it).setup().get();
			idle();
			int year = Calendar.getInstance().get(Calendar.YEAR);
			// Next year is a future date, which must keep validate disabled.
			chooser.annoGallery.setSelection((year + 1) % 10);
			idle();
			assertFalse(chooser.validarButton.isEnabled());
			chooser.diaGallery.setSelection(4);
			chooser.mesGallery.setSelection(0);
			chooser.annoGallery.setSelection((year - 1) % 10);
			idle();
			// Day position 4 is shown as day 5, because the day gallery counts from 0.
			assertEquals("5", text(chooser, R.id.dia1));
			assertTrue(chooser.validarButton.isEnabled());
			chooser.validarButton.performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
			Intent r = shadowOf(chooser).getResultIntent();
			assertEquals("5", r.getStringExtra("dia"));
			assertEquals(AppHelper.monthName(1, app) + "  " + (year - 1), r.getStringExtra("mesYAnnoCalendario"));
			// Same midnight-in-seconds rule as the form's stored date, read here as an int extra.
			assertEquals(new GregorianCalendar(year - 1, 0, 5).getTimeInMillis() / 1000, r.getIntExtra("segundosDeLaFecha", 0));
			assertEquals("40", r.getStringExtra("litros_repostados"));
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	// Job 5: Tab1 lists the refuels newest first; the selected one shows its details.
	@Test
	public void tab1ListsRefuelsNewestFirstAndShowsTheSelectedOne() {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		// With no refuel rows, the edit button is hidden.
		assertFalse(Robolectric.buildActivity(Tab1Estadisticas.class).setup().get().editButton.isShown());   // no refuel yet
		// The two rows are inserted oldest first. Tab1 must still list 7 February before 3
		// January.
		refuel(db, new GregorianCalendar(2025, 0, 3).getTimeInMillis() / 1000, "icono_subtipo_combustible_gasoleo_a", 40, 1.4f, 12000);
		refuel(db, new GregorianCalendar(2025, 1, 7).getTimeInMillis() / 1000, "icono_subtipo_combustible_gasolina_95", 30, 1.5f, 12450);
		EstadisticasRepostaje stats = Robolectric.buildActivity(EstadisticasRepostaje.class).setup().get();
		stats.findViewById(R.id.estadisticas_nuevo_repostaje).performClick();
		assertEquals(GestionCombustible.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
		// Robolectric starts no tab content, so the tab is built as the tab host would build it.
		Tab1Estadisticas tab1 = Robolectric.buildActivity(Tab1Estadisticas.class).setup().get();
		idle();
		assertArrayEquals(new String[] {"7", "3"}, tab1.dayLabels);
		assertTrue(tab1.editButton.isShown());
		assertEquals("Estacion 21 - MADRID", text(tab1, R.id.fila_gasolinera));
		assertEquals(app.getString(R.string.subtipo_combustible_gasolina_95), text(tab1, R.id.fila_combustible));
		// The detail rows show the newest refuel. Savings are 3.0 €, that is (1.6 maximum − 1.5
		// price) × 30 litres. Distance is 12450 − 12000 = 450 km, taken from the previous refuel.
		assertEquals("30.0 litros", text(tab1, R.id.fila_litros_repostados));
		assertEquals("1.5 €", text(tab1, R.id.fila_precio));
		assertEquals("3.0 €", text(tab1, R.id.fila_ahorro));
		assertEquals("450 km", text(tab1, R.id.fila_km_recorridos));
		assertEquals("7110.0 g de CO2", text(tab1, R.id.fila_C02));
		// Selecting the older entry shows its own data. It has no earlier refuel, so its distance
		// is 0 km.
		tab1.calendarGallery.performItemClick(null, 1, 0);
		assertEquals(app.getString(R.string.subtipo_combustible_gasoleo_a), text(tab1, R.id.fila_combustible));
		assertEquals("0 km", text(tab1, R.id.fila_km_recorridos));
		assertEquals("9480.0 g de CO2", text(tab1, R.id.fila_C02));
	}

	/**
	 * Polls up to 200 times, sleeping 50 ms of real time and then moving the paused clock 50 ms.
	 * This gives chart work on other threads about ten seconds. The final assert fails the test if
	 * the condition never holds.
	 */
	static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			tick();
		}
		assertTrue(done.call());
	}

	/**
	 * Every chart bitmap must be as wide as the tab's width value, truncated to an int.
	 */
	static void sixCharts(Bitmap[] charts, Float width) {
		for (Bitmap b : charts) assertEquals(width.intValue(), b.getWidth());
	}

	// Job 6: Tab2 (last 3), Tab3 (period, today included) and Tab4 (all) load six charts each from the chart service.
	@Test
	public void chartTabsLoadSixChartsOrShowTheNoDataPanel() throws Exception {
		ShadowChoreographer.setPaused(true); // the arrows' endless animations would keep idle() busy
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		long now = System.currentTimeMillis() / 1000;
		// The four refuels are 9, 6, 3 and 0 days old, 500 km apart. The newest is today, so
		// Tab3's period includes it. Tab2 takes only the last three of them.
		for (int i = 0; i < 4; i++) refuel(db, now - (3 - i) * 86400 * 3, "icono_subtipo_combustible_gasolina_95", 40, 1.4f, 12000 + 500 * i);
		// Tab1 is set up before the chart tabs, here and again after the rows are deleted.
		Robolectric.buildActivity(Tab1Estadisticas.class).setup();
		// The charts are fetched from this local server, which must be stopped even when an assert
		// fails.
		StandInServer server = StandInServer.start();
		try {
			final Tab2Estadisticas tab2 = Robolectric.buildActivity(Tab2Estadisticas.class).setup().get();
			idleUntil(() -> tab2.readyLayout.getVisibility() == View.VISIBLE);
			sixCharts(tab2.bitmaps, tab2.chartSize);
			assertEquals(3, tab2.fuelData.codes.size());
			final Tab3Estadisticas tab3 = Robolectric.buildActivity(Tab3Estadisticas.class).setup().get();
			idleUntil(() -> tab3.calculateButton.isEnabled());   // the galleries have told their dates
			tab3.calculateButton.performClick();
			idleUntil(() -> tab3.readyPanel.getVisibility() == View.VISIBLE);
			sixCharts(tab3.chartBitmaps, tab3.screenWidth);
			assertEquals(4, tab3.chartHelper.codes.size());
			final Tab4Estadisticas tab4 = Robolectric.buildActivity(Tab4Estadisticas.class).setup().get();
			idleUntil(() -> tab4.panelListo.getVisibility() == View.VISIBLE);
			sixCharts(tab4.imagenesGrafico, tab4.anchoPantalla);
		} finally {
			server.stop();
		}
		// With every refuel deleted, each chart tab shows its no-data panel instead of charts.
		db.openConfigDatabase();
		db.configDb.execSQL("delete from repostaje");
		db.closeConfigDatabase();
		Robolectric.buildActivity(Tab1Estadisticas.class).setup();
		assertEquals(View.VISIBLE, Robolectric.buildActivity(Tab2Estadisticas.class).setup().get().noDataLayout.getVisibility());
		assertEquals(View.VISIBLE, Robolectric.buildActivity(Tab3Estadisticas.class).setup().get().noDataPanel.getVisibility());
		assertEquals(View.VISIBLE, Robolectric.buildActivity(Tab4Estadisticas.class).setup().get().panelNoHayDatos.getVisibility());
	}

	// Job 7: export writes the refuels to the file; import restores them (two on the same day too); again reports duplicates.
	@Test
	public void backupsExportAndImportTheRefuels() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		refuel(db, 1000000, "icono_subtipo_combustible_gasolina_95", 40, 1.4f, 12000);
		// Both refuels share the same second, which checks that import keeps two rows on the same
		// day apart.
		refuel(db, 1000000, "icono_subtipo_combustible_gasolina_98", 20, 1.5f, 12300);
		backups screen = Robolectric.buildActivity(backups.class).setup().get();
		screen.exportButton.performClick();
		assertEquals(app.getString(R.string.backups_exportado_ok), screen.label);
		// Export writes a JSON array with one object per refuel to this fixed path under external
		// storage. That storage is mounted first.
		File file = new File(Environment.getExternalStorageDirectory(), "appdev/Z-GasoRedux/backup-repostajes.txt");
		JSONArray saved = new JSONArray(new String(Files.readAllBytes(file.toPath())));
		assertEquals(2, saved.length());
		assertEquals(12300, saved.getJSONObject(1).getInt("km_actuales"));
		db.openConfigDatabase();
		db.configDb.execSQL("delete from repostaje");
		db.closeConfigDatabase();
		// Import restores the rows from the file in their original order, so the last row is the
		// 20-litre gasolina_98 refuel.
		screen.importButton.performClick();
		assertEquals(app.getString(R.string.backups_importado_ok), screen.label);
		Cursor c = rows(db);
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("icono_subtipo_combustible_gasolina_98", c.getString(6));
		assertEquals(20, c.getFloat(5), 1e-6);
		c.close();
		db.closeConfigDatabase();
		// A second import onto rows already present reports duplicates and adds nothing.
		screen.importButton.performClick();
		assertEquals(app.getString(R.string.backups_duplicados), screen.label);
		assertEquals(2, count(db));
		// Cutting the JSON at 100 characters makes it unparsable, which the screen reports as a
		// read error.
		Files.write(file.toPath(), saved.toString().substring(0, 100).getBytes());   // a truncated backup
		screen.importButton.performClick();
		assertEquals(app.getString(R.string.backups_error_lectura), screen.label);
	}
}
