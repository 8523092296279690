/*
 * Drives the map activity principal_navegacion and the trip map principal_navegacion_viaje under
 * Robolectric, against a StandInServer that is started before each test and stopped after it.
 * Tests open the map with the extras the splash sends and feed fixes through the shadow
 * LocationManager. They wait for the fetch threads with waitFor, which idles the main looper so
 * that updates posted from those threads run. Robolectric only records the activities a screen
 * starts, so each test builds the next screen from the captured intent and hands its result back
 * with receiveResult.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.maps.GeoPoint;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The main map and trip mode, opened as the splash opens the map, with the stand-in server running. */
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
		// Fuel 1, a 50 l tank, consumption 6.5, vehicle icon, 5 km radius and criterion 1, in the
		// argument order that FuelDatabaseTest confirms through the getters.
		db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		// This card makes the download apply its discount, which the first test checks on a stored
		// price.
		db.configDb.execSQL("insert into tarjetas (tarjeta) values ('TARJETA REPSOL MAXIMA')");
		loadIcons(db);
		lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With GPS enabled, open() shows no GPS dialog; the last test disables it to get that
		// dialog.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		server = StandInServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The brand logos and fuel icons, as the splash loads them. */
	static void loadIcons(FuelDatabase db) {
		Context c = RuntimeEnvironment.getApplication();
		// thumbnails gets a new array of 100 slots indexed by the codigo column of
		// subtipos_combustible, so those codes must stay below 100. Brand logos go into
		// bitmapSlots as it stands.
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

	static Location location(double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	void fix(double lat, double lng) {
		Location l = location(lat, lng);
		l.setProvider(LocationManager.GPS_PROVIDER);
		// The looper clock moves on one second before the fix is stamped, so each fix carries a
		// later elapsed time than the one before it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, idling the main looper each round so that work
	 * posted by background threads runs; the last idle and the assert fail the test if the
	 * condition never held.
	 */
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
		// The first fix starts stationFetchThread; once it has ended, the download has been stored
		// and shown.
		waitFor(() -> !a.stationFetchThread.isAlive());
		// Later tests expect this second fix, LAT + 0.0001, as the position that my-position
		// returns to.
		fix(LAT + 0.0001, LNG); // the distance panel follows the fixes
		return a;
	}

	@Test
	public void aFixDownloadsStoresAndShowsTheBestStation() throws Exception {
		principal_navegacion a = mapWithFix();
		assertEquals(LAT, a.searchLatitude, 1e-9);
		// Each of the ten stations in the answer is stored in the eess table.
		Cursor c = a.bd_combustible.stationDb.rawQuery("select count(*) from eess where codigo between 1001 and 1010", null);
		c.moveToFirst();
		assertEquals(10, c.getInt(0));
		c.close();
		// TARJETA REPSOL MAXIMA (2%) on station 1001: 1.529 stored as 1.498
		c = a.bd_combustible.stationDb.rawQuery("select precio from precios where es = 1001 and combustible = 1", null);
		c.moveToFirst();
		assertEquals(1.529 * 0.98, c.getFloat(0), 0.0005);
		c.close();
		// One marker per stored station.
		assertEquals(10, a.puntos.size());
		assertEquals(1005, a.bestStationCode);
		assertEquals("1.399 €/l", text(a, R.id.principal_navegacion_precio));
		assertEquals("8.500 €", text(a, R.id.principal_navegacion_ahorro));
		assertEquals("1.9 Km", text(a, R.id.principal_navegacion_distancia));
		// A card discount sent empty is skipped; the rest of the answer is still stored
		a.updateStationsFromJson(LAT, LNG, new JSONArray("[{\"codigo_es\":1001,\"baja\":1,\"tarjeta_1\":\"TARJETA REPSOL MAXIMA\",\"descuento_1\":\"\"}]"));
		assertNull(a.bd_combustible.getStation(1001).name);
	}

	@Test
	public void aLongPressSearchesThereAndMyPositionReturnsToTheFix() throws Exception {
		principal_navegacion a = mapWithFix();
		// GeoPoint takes microdegrees, so 41648800 is 41.6488 degrees.
		a.mapController.setCenter(new GeoPoint(41648800, -889100)); // the map dragged to Zaragoza
		longPressCentre(a.map);
		waitFor(() -> !a.stationFetchThread.isAlive());
		// modoMapa 1 marks a search at a chosen point instead of at the fix; the my-position
		// button sets it back to 0.
		assertEquals(1, a.modoMapa);
		assertEquals(41.6488, a.searchLatitude, 0.01);
		assertEquals(9, a.puntos.size());
		// Station codes from this area's answer fall between 2000 and 2099, so dividing by 100
		// shows which answer the best station came from.
		assertEquals(20, a.bestStationCode / 100);

		a.findViewById(R.id.principal_navegacion_boton_mi_posicion).performClick();
		waitFor(() -> !a.stationFetchThread.isAlive());
		assertEquals(0, a.modoMapa);
		assertEquals(LAT + 0.0001, a.searchLatitude, 1e-9);
		assertEquals(1005, a.bestStationCode);
		// getLatitudeE6 is in microdegrees, hence the factor 1E6 and the int cast.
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
		// One zoom-in and then two zoom-outs end one level below the start.
		assertEquals(z - 1, a.map.getZoomLevel());
	}

	@Test
	public void theDistanceBlockDrawsAndRemovesTheRouteToTheCheapest() throws Exception {
		principal_navegacion a = mapWithFix();
		// The first click draws a route to the best station on selectedStationThread; the second
		// click removes it and refetches, after which the overlay in slot 0 holds null points.
		a.findViewById(R.id.principal_navegacion_boton_distancia).performClick();
		waitFor(() -> !a.selectedStationThread.isAlive());
		RouteOverlay route = (RouteOverlay) a.map.getOverlays().get(0);
		assertTrue(route.points.size() > 1);
		GeoPoint end = (GeoPoint) route.points.get(route.points.size() - 1);
		// The route's end is compared in degrees to within 0.001, about 110 m.
		assertEquals(a.bestStationLatitude, end.getLatitudeE6() / 1E6, 0.001);
		a.findViewById(R.id.principal_navegacion_boton_distancia).performClick();
		waitFor(() -> !a.stationFetchThread.isAlive());
		assertNull(((RouteOverlay) a.map.getOverlays().get(0)).points);
	}

	/**
	 * Holds the touch past the long-press timeout by advancing the looper clock, so the view's
	 * long-press handling runs before ACTION_UP.
	 */
	static void longPressCentre(View map) {
		long t = SystemClock.uptimeMillis();
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	static String started(Activity a) {
		// Takes the next recorded start off the queue, so successive calls see successive intents.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aStationPickedInTheListAndDetailStartsRouteModeToIt() throws Exception {
		principal_navegacion a = mapWithFix();
		a.findViewById(R.id.principal_navegacion_boton_es).performClick();
		Intent toList = shadowOf(a).getNextStartedActivity();
		seleccion_es list = Robolectric.buildActivity(seleccion_es.class, toList).setup().get();
		ListView lv = list.getListView();
		// Clicks position 1, the second row; displayedStations is static, and the expected row is
		// read from it after the click.
		lv.performItemClick(null, 1, 1);
		FuelStationItem row = seleccion_es.displayedStations.get(1);
		// The list's result makes the map start the detail screen; the detail's logo button then
		// sends the result that starts route mode.
		shadowOf(a).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		Intent toDetail = shadowOf(a).getNextStartedActivity();
		descripcion_es detail = Robolectric.buildActivity(descripcion_es.class, toDetail).setup().get();
		detail.findViewById(R.id.descripcion_es_logo_boton).performClick();
		shadowOf(a).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(a.tripRouteActive);
		assertEquals(row.stationCode, a.selectedStationCode);
		// The price panel shows the picked station's price in the map's 0.000 €/l format.
		assertEquals(new DecimalFormat("0.000").format(row.price) + " €/l", text(a, R.id.principal_navegacion_precio));
		waitFor(() -> !a.selectedStationThread.isAlive());
		RouteOverlay route = (RouteOverlay) a.map.getOverlays().get(0);
		GeoPoint end = (GeoPoint) route.points.get(route.points.size() - 1);
		assertEquals(a.selectedLatitude, end.getLatitudeE6() / 1E6, 0.001);
	}

	@Test
	public void aTappedMarkersDetailStartsRouteModeToItsStation() throws Exception {
		principal_navegacion a = mapWithFix();
		// Taps 2 px above the first marker's point, with down and up at the same instant.
		Point at = a.map.getProjection().toPixels(((StationMarker) a.puntos.createItem(0)).getPoint(), null);
		long t = SystemClock.uptimeMillis();
		a.map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 2, 0));
		a.map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x, at.y - 2, 0));
		ShadowActivity.IntentForResult toDetail = shadowOf(a).getNextStartedActivityForResult();
		// The tap has to open the detail screen for a result with request code 2.
		assertEquals(2, toDetail.requestCode);
		descripcion_es detail = Robolectric.buildActivity(descripcion_es.class, toDetail.intent).setup().get();
		detail.findViewById(R.id.descripcion_es_logo_boton).performClick();
		shadowOf(a).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(a.tripRouteActive);
		assertEquals(toDetail.intent.getIntExtra("codigo", 0), a.selectedStationCode);
	}

	@Test
	public void theMenuOpensEachScreenAndSettingsApplyOnReturn() throws Exception {
		principal_navegacion a = mapWithFix();
		shadowOf(a).clickMenuItem(R.id.boton_menu_ayuda);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		shadowOf(a).clickMenuItem(R.id.boton_menu_acerca_de_lantator);
		// The help and about items only show dialogs, so the about check is that a new dialog
		// became the latest.
		assertNotSame(help, ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(a).clickMenuItem(R.id.boton_menu_datos_repostaje);
		assertEquals(GestionCombustible.class.getName(), started(a));
		shadowOf(a).clickMenuItem(R.id.boton_menu_estadisticas);
		assertEquals(EstadisticasRepostaje.class.getName(), started(a));
		shadowOf(a).clickMenuItem(R.id.boton_menu_modo_viaje);
		assertEquals(seleccion_viaje.class.getName(), started(a));
		shadowOf(a).clickMenuItem(R.id.boton_menu_backups);
		assertEquals(backups.class.getName(), started(a));
		shadowOf(a).clickMenuItem(R.id.boton_menu_configuracion);
		Intent toSettings = shadowOf(a).getNextStartedActivity();
		assertEquals(ConfiguracionPrincipal.class.getName(), toSettings.getComponent().getClassName());
		// what the radius and fuel settings screens store
		db.openConfigDatabase();
		db.configDb.execSQL("UPDATE criterios SET radio = 10;");
		db.configDb.execSQL("UPDATE vehiculos SET combustible = 4;");
		shadowOf(a).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
		waitFor(() -> !a.stationFetchThread.isAlive());
		assertEquals("10.0 Km", text(a, R.id.principal_navegacion_informacion_radio));
		assertEquals(4, a.fuelType);
		// A 10 km radius with fuel 4 brings eleven stations and a new best price.
		assertEquals(11, a.puntos.size());
		assertEquals("1.359 €/l", text(a, R.id.principal_navegacion_precio));
	}

	@Test
	public void tripModeShowsRouteStationsAndNextStopThenReturnsToTheMap() throws Exception {
		principal_navegacion a = mapWithFix();
		a.findViewById(R.id.principal_navegacion_viaje).performClick();
		Intent toSelection = shadowOf(a).getNextStartedActivity();
		seleccion_viaje sel = Robolectric.buildActivity(seleccion_viaje.class, toSelection).setup().get();
		// The destination is picked on seleccion_mapa by a long press at the map centre and then
		// accepted; that result goes back to seleccion_viaje, whose accept button ends with result
		// code 3 and starts trip mode.
		sel.findViewById(R.id.seleccion_viaje_boton_destino_mapa).performClick();
		Intent toPicker = shadowOf(sel).getNextStartedActivity();
		seleccion_mapa picker = Robolectric.buildActivity(seleccion_mapa.class, toPicker).setup().get();
		picker.mapView.getController().setCenter(new GeoPoint(41648800, -889100));
		longPressCentre(picker.mapView);
		picker.findViewById(R.id.seleccion_mapa_boton_aceptar).performClick();
		shadowOf(sel).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		sel.findViewById(R.id.seleccion_viaje_boton_aceptar).performClick();
		assertEquals(3, shadowOf(sel).getResultCode());
		Intent toTrip = shadowOf(sel).getNextStartedActivity();
		// The origin is the latest fix, LAT + 0.0001, not LAT.
		assertEquals(LAT + 0.0001, toTrip.getDoubleExtra("latitud_origen", 0), 1e-9);
		assertEquals(41.6488, toTrip.getDoubleExtra("latitud_destino", 0), 0.001);

		principal_navegacion_viaje v = Robolectric.buildActivity(principal_navegacion_viaje.class, toTrip).setup().get();
		// array_gasolineras is filled off the UI thread; this loop sleeps without idling the
		// looper, so the overlay count below is read before any UI work the task posts has run.
		for (int i = 0; i < 200 && v.array_gasolineras == null; i++) Thread.sleep(50);
		assertEquals(1, v.mapView.getOverlays().size()); // the task adds no overlay off the UI thread
		View bar = v.findViewById(R.id.principal_navegacion_viaje_progress_bar_busqueda);
		// The search's progress bar turns invisible once its UI update is done.
		waitFor(() -> bar.getVisibility() == View.INVISIBLE);
		assertTrue(v.mapView.getOverlays().contains(v.dibujo_informacion));
		assertTrue(v.dibujo_informacion.points.size() > 1);
		assertTrue(v.array_gasolineras.size() >= 6);
		// One marker per station on the route.
		assertEquals(v.array_gasolineras.size(), v.overlay.size());
		assertEquals("(1/1)", ((TextView) v.findViewById(R.id.principal_navegacion_viaje_paradas)).getText().toString());
		assertEquals(v.tipo_precio.format(v.gasolineras[0].price) + " €/l",
				((TextView) v.findViewById(R.id.principal_navegacion_viaje_proximo_repostaje_precio)).getText().toString());
		// The partial saving is the highest price minus the first stop's price, times the 50 l
		// tank, formatted with tipo_precio.
		assertEquals(v.tipo_precio.format((v.precio_maximo - v.gasolineras[0].price) * 50) + " €",
				((TextView) v.findViewById(R.id.principal_navegacion_viaje_ahorro_parcial)).getText().toString());

		// Result code 3 from the selection finishes the map, leaving trip mode in its place.
		shadowOf(a).receiveResult(toSelection, 3, shadowOf(sel).getResultIntent());
		assertTrue(a.isFinishing());
		// The normal-mode button starts the map again and finishes trip mode; the new map gets
		// back the id1 the splash set.
		v.findViewById(R.id.principal_navegacion_viaje_normal).performClick();
		Intent back = shadowOf(v).getNextStartedActivity();
		assertTrue(v.isFinishing());
		principal_navegacion again = Robolectric.buildActivity(principal_navegacion.class, back).setup().get();
		assertEquals("dispositivo", again.id1);
	}

	/** The trip map opened as seleccion_viaje opens it, from the fix to the given destination. */
	principal_navegacion_viaje trip(Intent toSelection, double lat, double lng) throws InterruptedException {
		// Copies the selection intent and points it at the trip map with half a tank, the fixed
		// origin and the given destination, without going through seleccion_viaje.
		Intent it = new Intent(toSelection).setClass(app, principal_navegacion_viaje.class).putExtra("carga_deposito", 0.5f)
				.putExtra("latitud_origen", LAT).putExtra("longitud_origen", LNG).putExtra("latitud_destino", lat).putExtra("longitud_destino", lng);
		principal_navegacion_viaje v = Robolectric.buildActivity(principal_navegacion_viaje.class, it).setup().get();
		View bar = v.findViewById(R.id.principal_navegacion_viaje_progress_bar_busqueda);
		waitFor(() -> bar.getVisibility() == View.INVISIBLE);
		return v;
	}

	@Test
	public void aTripToAFilteredCheapestStationStopsAtTheCheapestUnfiltered() throws Exception {
		principal_navegacion a = mapWithFix();
		a.findViewById(R.id.principal_navegacion_viaje).performClick();
		// to COOPERATIVA ARAGONESA, the cheapest on the route, whose sale type the filter excludes
		principal_navegacion_viaje v = trip(shadowOf(a).getNextStartedActivity(), 41.662, -0.864);
		// The first stop is rank 1, and its sale type must not be 2, the type the filter excludes.
		assertEquals(1, v.gasolineras[0].rank);
		assertNotEquals(2, v.gasolineras[0].saleType);
	}

	@Test
	public void aStationAnswerCutShortLeavesTheTripWithoutStations() throws Exception {
		principal_navegacion a = mapWithFix();
		a.findViewById(R.id.principal_navegacion_viaje).performClick();
		// Stopping the server frees port 80 for a socket whose replies break off early.
		server.stop();
		ServerSocket cut = new ServerSocket();
		cut.setReuseAddress(true);
		// Tries to bind up to 101 times at 50 ms intervals and rethrows the BindException after
		// the last attempt.
		for (int i = 0; !cut.isBound(); i++)   // the stand-in's last connections may hold the port a moment
			try { cut.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80)); } catch (BindException e) { if (i == 100) throw e; Thread.sleep(50); }
		Thread t = new Thread(() -> { // every answer breaks off after its first chunk
			try {
				for (;;) try (Socket s = cut.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					int n = 0;
					// Reads the headers up to the blank line and skips the Content-Length body, so
					// the request has been read in full before the cut reply goes out.
					for (String h; !(h = in.readLine()).isEmpty();) if (h.toLowerCase().startsWith("content-length:")) n = Integer.parseInt(h.substring(15).trim());
					in.skip(n);
					// Declares a chunked body, sends a single chunk holding one '[' and no final
					// zero-length chunk, and then the socket closes.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1\r\n[\r\n".getBytes());
				}
			} catch (IOException e) { }
		});
		// As a daemon the thread cannot keep the JVM alive; closing cut makes accept throw, and
		// the IOException ends the loop.
		t.setDaemon(true);
		t.start();
		try {
			// A cut answer leaves array_gasolineras null rather than holding a partial list.
			assertNull(trip(shadowOf(a).getNextStartedActivity(), 41.6488, -0.8891).array_gasolineras);
		} finally {
			cut.close();
		}
	}

	@Test
	public void aRouteWhoseCoordinatesArriveInChunksKeepsEveryPoint() {
		// inCoordinates stands for being inside the coordinates element. The text arrives split in
		// the middle of a pair, as SAX may deliver it, so the parser must join the pieces before
		// it splits them into points.
		RouteParser p = new RouteParser();
		p.inCoordinates = true;
		for (String chunk : new String[] {"-3.7038,40.4168,0 ", "-3.6,40.5,0 -3.5,", "40.6,0"}) p.characters(chunk.toCharArray(), 0, chunk.length());
		p.endDocument();
		assertEquals(3, p.info.pointCount);
		// Each point is stored as longitude, latitude, so index 1 of the second point is its
		// latitude, 40.5.
		assertEquals(40.5, p.info.coordinates[1][1], 1e-9);
	}

	@Test
	public void gpsOffShowsTheGpsDialogAndAStoppedServerTheRetryThenErrorToasts() throws Exception {
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With GPS off the map shows its dialog on opening, and with the server stopped every
		// download fails.
		server.stop();
		principal_navegacion a = open();
		AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.tu_gps_esta_desconectado), shadowOf(gps).getMessage().toString());
		// The positive button opens the system location settings.
		gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		// Called directly, as the network provider would call it, since the GPS provider is off.
		a.onLocationChanged(location(LAT, LNG)); // the network provider's fix
		waitFor(() -> !a.stationFetchThread.isAlive());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.principal_navegacion_error_http_reintento)));
		// showedToast finds any toast shown so far; getTextOfLatestToast checks only the last one,
		// so the retry toast comes before the final error toast.
		assertEquals(app.getString(R.string.principal_navegacion_error_http), ShadowToast.getTextOfLatestToast());
	}
}
