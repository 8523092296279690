/*
 * Robolectric tests for the settings menu and each screen it opens, checking what every screen
 * writes to the config database tables vehiculos, criterios, configuracion and tarjetas. setUp()
 * builds the vehicle database once per test and closes it. open() then goes through the menu
 * exactly as a user would, starting the screen from the intent the menu sends. q() reads one value
 * back through its own open and close of the database, so asserts see committed data.
 */
package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	Application app;
	FuelDatabase db;

	@Before
	public void setUp() {
		// Later waits use idleFor so that frames get a chance to run.
		ShadowChoreographer.setPaused(true);   // frames (layout, the looping arrows) run only as the clock moves
		System.setProperty("robolectric.useRealSpinnerSelection", "true");   // selection told after layout, as on a device
		app = RuntimeEnvironment.getApplication();
		// One vehicle with a 50-litre tank and 6.5 consumption is stored before any screen reads
		// it.
		db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		db.closeConfigDatabase();
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Presses a button of the settings menu and starts the screen it asks for, with its intent. */
	Activity open(int buttonId) throws Exception {
		// A new menu is built for each call, so screens opened one after another in a test do not
		// share state.
		ConfiguracionPrincipal menu = Robolectric.buildActivity(ConfiguracionPrincipal.class, new Intent()).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		// The started intent names the screen class; instantiating it from that name checks that
		// the menu targets the right activity.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/**
	 * Returns the first column of the first row as text, or null when the query finds no row.
	 */
	String q(String sql) {
		db.openConfigDatabase();
		Cursor c = db.configDb.rawQuery(sql, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.closeConfigDatabase();
		return s;
	}

	/**
	 * Idles after the click so the handler's database writes and dialogs are done; returns the
	 * activity for chaining.
	 */
	Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void eachSettingsButtonOpensItsScreen() throws Exception {
		int[] ids = {R.id.elegir_radio, R.id.elegir_tipo_combustible, R.id.elegir_tipo_de_vehiculo, R.id.elegir_capas_mapa, R.id.elegir_criterio_de_busqueda, R.id.avanzadas, R.id.tarjetas_descuento};
		Class[] screens = {ConfiguracionCambiarRadio.class, ConfiguracionCambiarTipoCombustible.class, ConfiguracionCambiarTipoVehiculo.class, ConfiguracionCambiarCapasMapa.class, ConfiguracionCambiarCriterioDeBusqueda.class, ConfiguracionCambiarAvanzadas.class, ConfiguracionTarjetasDescuento.class};
		for (int i = 0; i < ids.length; i++)
			assertEquals(screens[i], open(ids[i]).getClass());
	}

	@Test
	public void radiusBarAt7_5IsStoredAndRead() throws Exception {
		Activity a = open(R.id.elegir_radio);
		((SeekBar) a.findViewById(R.id.seekbar_radio)).setProgress(2);
		click(a, R.id.boton_validar_fecha_elegida);
		assertTrue(a.isFinishing());
		assertEquals("7.5", q("SELECT radio FROM criterios"));
		db.openConfigDatabase();
		// The database is left open here; the next test builds its own.
		assertEquals(7.5f, db.getRadius(), 0.001f);
	}

	@Test
	public void chosenFuelSubtypeIsStored() throws Exception {
		Activity a = open(R.id.elegir_tipo_combustible);
		Gallery g = (Gallery) a.findViewById(R.id.galeriaCombustibles);
		// Position 3 is expected to show gasóleo A and to store code 4.
		g.setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Robolectric keeps the listener in its shadow: tell it of the laid-out selection as a device does.
		shadowOf(g).getItemSelectedListener().onItemSelected(g, g.getSelectedView(), 3, 3);
		assertEquals(app.getString(R.string.subtipo_combustible_gasoleo_a), ((TextView) a.findViewById(R.id.tipo_combustible_elegido)).getText().toString());
		click(a, R.id.boton_validar_fecha_elegida);
		assertEquals("4", q("SELECT combustible FROM vehiculos"));
	}

	@Test
	public void vehicleTypeStoresItsDefaults() throws Exception {
		// Choosing the motorbike replaces the vehicle's type, tank and consumption with the values
		// asserted below.
		click(open(R.id.elegir_tipo_de_vehiculo), R.id.boton_moto);
		assertEquals("icono_moto 15 4.5", q("SELECT tipo_vehiculo||' '||deposito||' '||consumo_medio FROM vehiculos"));
	}

	@Test
	public void searchCriteriaAreStored() throws Exception {
		// Paired by index with the expected codes 2, 3 and 1. The screen is reopened for each
		// choice, since a choice ends it.
		int[] ids = {R.id.boton_distancia, R.id.bloque_optimo, R.id.boton_precio};
		for (int i = 0; i < ids.length; i++) {
			click(open(R.id.elegir_criterio_de_busqueda), ids[i]);
			assertEquals("" + new int[] {2, 3, 1}[i], q("SELECT criterio_busqueda FROM criterios"));
		}
	}

	@Test
	public void mapLayerIsStored() throws Exception {
		click(open(R.id.elegir_capas_mapa), R.id.boton_satelite);
		// The layer choice is stored as the text "true" or "false".
		assertEquals("true", q("SELECT capa_satelite FROM configuracion"));
		click(open(R.id.elegir_capas_mapa), R.id.boton_callejero);
		assertEquals("false", q("SELECT capa_satelite FROM configuracion"));
	}

	@Test
	public void advancedValuesAreStoredAndAnEmptyFieldKeepsTheStoredOne() throws Exception {
		Activity a = open(R.id.avanzadas);
		((EditText) a.findViewById(R.id.edittext_deposito)).setText("60");
		((EditText) a.findViewById(R.id.edittext_consumo_medio)).setText("7.5");
		// Each click flips one option. The assert below gives the state that follows, with
		// sistema_internacional left as it was.
		for (int id : new int[] {R.id.desvio, R.id.descuentos, R.id.horario, R.id.tipo_venta})
			a.findViewById(id).performClick();
		click(a, R.id.boton_validar_fecha_elegida);
		assertEquals("60 7.5", q("SELECT deposito||' '||consumo_medio FROM vehiculos"));
		assertEquals("true true true false false", q("SELECT sistema_internacional||' '||desvio||' '||descuento||' '||horario||' '||tipo_venta FROM criterios"));

		a = open(R.id.avanzadas);
		((EditText) a.findViewById(R.id.edittext_consumo_medio)).setText("");
		click(a, R.id.boton_validar_fecha_elegida);
		// An empty consumption field shows a toast and saves nothing, so the earlier 60 and 7.5
		// stay.
		assertEquals(app.getString(R.string.falta_dato_consumo_medio), ShadowToast.getTextOfLatestToast());
		assertEquals("60 7.5", q("SELECT deposito||' '||consumo_medio FROM vehiculos"));
	}

	/**
	 * The resource id the view's background drawable was created from tells whether a card shows
	 * as on or off.
	 */
	static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void cardTogglesAndBackWarnsWhenDiscountsAreHidden() throws Exception {
		ConfiguracionTarjetasDescuento a = (ConfiguracionTarjetasDescuento) open(R.id.tarjetas_descuento);
		View block = a.findViewById(R.id.bloque_carrefour);
		click(a, R.id.bloque_carrefour);
		assertEquals("1", q("SELECT count(*) FROM tarjetas WHERE tarjeta='TARJETA CARREFOUR'"));
		assertEquals(R.drawable.rectangulo_fondo_tarjetas_on, background(block));
		// The card's own button removes the row the block added, and the background goes back to
		// off.
		click(a, R.id.boton_carrefour);
		assertEquals("0", q("SELECT count(*) FROM tarjetas WHERE tarjeta='TARJETA CARREFOUR'"));
		assertEquals(R.drawable.rectangulo_fondo_tarjetas_off, background(block));
		// Clicked a third time so the card is stored again before the screen is reopened.
		click(a, R.id.boton_carrefour);

		// Reopened, the screen shows the stored card; hiding discounts makes back warn.
		a = (ConfiguracionTarjetasDescuento) open(R.id.tarjetas_descuento);
		assertEquals(1, a.descuentosActivos);
		assertEquals(R.drawable.rectangulo_fondo_tarjetas_on, background(a.findViewById(R.id.bloque_carrefour)));
		CheckBox box = (CheckBox) click(a, R.id.mostrar_descuentos).findViewById(R.id.mostrar_descuentos);
		assertFalse(box.isChecked());
		// Unchecking "show discounts" deletes its marker row from tarjetas.
		assertNull(q("SELECT tarjeta FROM tarjetas WHERE tarjeta='MOSTRAR DESCUENTOS'"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(a.isFinishing());
		// Accepting the dialog checks the box again; after that, back finishes the screen without
		// a warning.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue(box.isChecked());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
