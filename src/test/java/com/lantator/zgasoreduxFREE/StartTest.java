/*
 * Drives the app's first screens under Robolectric: the splash activity zgasoredux, the legal
 * note, and the wizard steps that store a vehicle, its criteria and its cards before the main map
 * opens. setUp fakes the device ids that the screens forward as extras "id1" and "id2", and
 * switches on real view animations and real spinner selection; tearDown turns those global
 * switches off again. splash builds the splash, waits on its hiloConexion thread and drains the
 * main looper so the activity it starts is recorded. extras and assertExtras build and check the
 * five extras each step hands to the next, and count reads one integer from the config database.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Gallery;
import android.widget.TextView;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowView;

/** The start: splash, legal note and first-run wizard, as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The ids the device reports. The splash must forward them as "id1" and "id2" and write them
	 * into its licence request.
	 */
	static final String ANDROID_ID = "a1b2c3d4e5f60718", IMEI = "356938035643809";
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// As on a device: Robolectric's own runner steps the fuel screen's looping arrows without end, and its
		// spinner shadow tells the gallery's listener of a selection at once, with no view
		ShadowView.setUseRealViewAnimations(true);
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Robolectric's TelephonyManager shadow checks this permission when the device id is read,
		// so it is granted before the IMEI is set.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
	}

	@After
	public void tearDown() {
		// These switches are static or process-wide, so they are reset after each test to keep
		// them from leaking into other test classes.
		ShadowView.setUseRealViewAnimations(false);
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Runs the splash until its loader thread has opened the next screen. */
	zgasoredux splash() throws Exception {
		// setup() runs create, start and resume, which is where the splash starts its loader
		// thread.
		zgasoredux s = Robolectric.buildActivity(zgasoredux.class).setup().get();
		// The wait is capped at 15 s. If the thread is still running, the isFinishing check below
		// is what fails.
		s.hiloConexion.join(15000);
		// Runs the main-thread work the loader posted, such as starting the next activity and
		// finishing, so getNextStartedActivity can see it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
		return s;
	}

	static Intent extras(Class<?> c) {
		// These are the five extras each start screen passes on. The numbers are exactly the ones
		// assertExtras expects.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id1", ANDROID_ID).putExtra("id2", IMEI)
				.putExtra("v1", 1).putExtra("v2", 0).putExtra("v3", 9);
	}

	static void assertExtras(Intent i, Class<?> c) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		assertEquals(ANDROID_ID, i.getStringExtra("id1"));
		assertEquals(IMEI, i.getStringExtra("id2"));
		// A default of -1 makes a missing extra fail. This matters most for "v2", whose expected
		// value 0 would otherwise match a missing int.
		assertEquals(1, i.getIntExtra("v1", -1));
		assertEquals(0, i.getIntExtra("v2", -1));
		assertEquals(9, i.getIntExtra("v3", -1));
	}

	/**
	 * The config database must already be open. A count(*) query always returns one row, so
	 * moveToFirst has a row to read.
	 */
	static int count(FuelDatabase db, String sql) {
		Cursor c = db.configDb.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void newInstallPreparesTheDatabasesAsksForTheLicenceAndOpensTheLegalNote() throws Exception {
		// Plays the licence server: reads the request and refuses (0,0)
		byte[] request = new byte[84];
		try (ServerSocket licence = new ServerSocket()) {
			licence.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 50000));
			// accept() gives up after 10 s with a SocketTimeoutException, so a splash that never
			// connects fails the test instead of hanging it.
			licence.setSoTimeout(10000);
			zgasoredux s = splash();
			assertEquals("v1.0.9", ((TextView) s.findViewById(R.id.textview_version)).getText().toString());
			// The connection is taken after splash() has returned. The full 84-byte request is
			// read, then eight zero bytes are written as the answer.
			try (Socket c = licence.accept()) {
				new DataInputStream(c.getInputStream()).readFully(request);
				new DataOutputStream(c.getOutputStream()).writeLong(0);
			}
			assertExtras(shadowOf(app).getNextStartedActivity(), nota_legal.class);
		}
		// The request layout this test relies on: ANDROID_ID starts at offset 0, the IMEI at
		// offset 32, and byte 67 holds 3.
		assertEquals(ANDROID_ID, new String(request, 0, ANDROID_ID.length()));
		assertEquals(IMEI, new String(request, 32, IMEI.length()));
		assertEquals(3, request[67]);
		// A fresh FuelDatabase opens the files the splash created.
		FuelDatabase db = new FuelDatabase(app);
		assertTrue(db.openConfigDatabase());
		// A new install seeds 42 brands, 16 fuel subtypes and the discount row, but no driver yet.
		// The missing driver is why the legal note, not the map, comes next.
		assertEquals(42, count(db, "select count(*) from marcas"));
		assertEquals(16, count(db, "select count(*) from subtipos_combustible"));
		assertEquals(1, count(db, "select count(*) from tarjetas where tarjeta='MOSTRAR DESCUENTOS'"));
		assertEquals(0, count(db, "select count(*) from conductores"));
		// The station database must exist after the splash as well.
		assertTrue(db.openStationDatabase());
	}

	@Test
	public void withAVehicleStoredTheSplashOpensTheMainMap() throws Exception {
		// The config database is closed after seeding, which leaves the files for the splash to
		// open itself.
		TestData.configWithVehicle(app, 4, 50, 6.5f, "icono_coche", 5, 1).closeConfigDatabase();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With mobile absent and wifi connected, the splash's connectivity check has to accept
		// wifi on its own.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);   // a device with wifi alone
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		splash();
		Intent toMap = shadowOf(app).getNextStartedActivity();
		// A stored vehicle sends the splash straight to principal_navegacion instead of the legal
		// note.
		assertExtras(toMap, principal_navegacion.class);
		principal_navegacion map = Robolectric.buildActivity(principal_navegacion.class, toMap).setup().get();
		// The radius of 5 stored in criterios is shown on the map as "5.0 Km".
		assertEquals("5.0 Km", ((TextView) map.findViewById(R.id.principal_navegacion_informacion_radio)).getText().toString());
	}

	@Test
	public void offlineTheDialogsButtonClosesTheApp() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both network types report DISCONNECTED, so the splash sees no connection at all.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		// The splash is built directly rather than through splash(), because offline it starts no
		// loader thread to join. The assertNull below checks exactly that.
		zgasoredux s = Robolectric.buildActivity(zgasoredux.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.no_hay_internet), shadowOf(d).getTitle());
		assertNull(s.hiloConexion);
		// The negative button of the no-internet dialog is the one that closes the app.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertTrue(s.isFinishing());
	}

	@Test
	public void legalNoteAcceptOpensTheWizardAndCancelCloses() {
		nota_legal n = Robolectric.buildActivity(nota_legal.class, extras(nota_legal.class)).setup().get();
		assertEquals(app.getString(R.string.nota_legal_texto), ((TextView) n.findViewById(R.id.nota_legal_texto)).getText().toString());
		// Accepting starts the first wizard step and finishes the note, so Back cannot return to
		// it.
		n.findViewById(R.id.nota_legal_boton_aceptar).performClick();
		assertExtras(shadowOf(n).getNextStartedActivity(), configuracion_inicial_vehiculo.class);
		assertTrue(n.isFinishing());

		n = Robolectric.buildActivity(nota_legal.class, extras(nota_legal.class)).setup().get();
		// Cancelling finishes the note without starting anything, which ends the start flow.
		n.findViewById(R.id.nota_legal_boton_cancelar).performClick();
		assertNull(shadowOf(n).getNextStartedActivity());
		assertTrue(n.isFinishing());
	}

	@Test
	public void wizardStoresTheVehicleCriteriaAndCardsAndOpensTheMainMap() {
		FuelDatabase db = new FuelDatabase(app);
		// The wizard writes into the config database, and count reads it through this same open
		// FuelDatabase.
		db.createConfigDatabase();   // as the splash leaves it
		db.openConfigDatabase();
		configuracion_inicial_vehiculo v = Robolectric.buildActivity(configuracion_inicial_vehiculo.class, extras(configuracion_inicial_vehiculo.class)).setup().get();
		v.findViewById(R.id.configuracion_inicial_vehiculo_boton_siguiente).performClick();
		Intent next = shadowOf(v).getNextStartedActivity();
		assertExtras(next, ConfiguracionInicialTipoVehiculo.class);

		ConfiguracionInicialTipoVehiculo t = Robolectric.buildActivity(ConfiguracionInicialTipoVehiculo.class, next).setup().get();
		// The car button passes "coche" as the "vehiculo" extra to the fuel step.
		t.findViewById(R.id.boton_coche).performClick();
		next = shadowOf(t).getNextStartedActivity();
		assertEquals("coche", next.getStringExtra("vehiculo"));

		ConfiguracionInicialTipoCombustible f = Robolectric.buildActivity(ConfiguracionInicialTipoCombustible.class, next).setup().get();
		((Gallery) f.findViewById(R.id.galeriaCombustibles)).setSelection(3);   // gasóleo A
		// Idling delivers the gallery's selection to its listener, which fills
		// tipo_combustible_elegido. That delivery depends on the real spinner selection switched
		// on in setUp.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.subtipo_combustible_gasoleo_a), ((TextView) f.findViewById(R.id.tipo_combustible_elegido)).getText().toString());
		f.findViewById(R.id.boton_validar_fecha_elegida).performClick();
		next = shadowOf(f).getNextStartedActivity();
		assertExtras(next, ConfiguracionInicialTarjetas.class);

		ConfiguracionInicialTarjetas c = Robolectric.buildActivity(ConfiguracionInicialTarjetas.class, next).setup().get();
		c.findViewById(R.id.boton_carrefour).performClick();
		// Turning discounts off deletes the MOSTRAR DESCUENTOS row at once, before any validation,
		// as the next assert shows.
		c.findViewById(R.id.mostrar_descuentos).performClick();   // discounts off
		assertEquals(0, count(db, "select count(*) from tarjetas where tarjeta='MOSTRAR DESCUENTOS'"));
		// Validating with discounts off shows a warning and starts no activity.
		c.findViewById(R.id.boton_validar_fecha_elegida).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertNull(shadowOf(c).getNextStartedActivity());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // turns discounts back on
		shadowOf(Looper.getMainLooper()).idle();
		// With discounts back on, the same button moves on to the main map.
		c.findViewById(R.id.boton_validar_fecha_elegida).performClick();
		assertExtras(shadowOf(c).getNextStartedActivity(), principal_navegacion.class);

		// A single pass through the wizard leaves exactly one user, one driver, an active car on
		// fuel 4 with 50 l and 6.5, criteria with radius 5 and criterion 1, and the two card rows.
		assertEquals(1, count(db, "select count(*) from usuarios"));
		assertEquals(1, count(db, "select count(*) from conductores"));
		assertEquals(1, count(db, "select count(*) from vehiculos where activo='true' and combustible=4 and deposito=50 and consumo_medio=6.5 and tipo_vehiculo='icono_coche'"));
		assertEquals(1, count(db, "select count(*) from criterios where radio=5 and criterio_busqueda=1 and descuento='true'"));
		assertEquals(2, count(db, "select count(*) from tarjetas where tarjeta in ('TARJETA CARREFOUR', 'MOSTRAR DESCUENTOS')"));
	}
}
