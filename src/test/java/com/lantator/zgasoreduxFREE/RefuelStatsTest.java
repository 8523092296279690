package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Refuel entry, date chooser, statistics tabs and backups. */
@RunWith(RobolectricTestRunner.class)
public class RefuelStatsTest {
	final Application app = RuntimeEnvironment.getApplication();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Cursor rows(FuelDatabase db) {
		db.openConfigDatabase();
		return db.configDb.rawQuery("SELECT segundos, es, rotulo, marca, localidad, litros_repostados, logo_combustible, precio, km_actuales, precio_maximo FROM repostaje ORDER BY codigo", null);
	}

	GestionCombustible fill(GestionCombustible g, String litros, String precio, String km) {
		g.litrosEditText.setText(litros);
		g.precioEditText.setText(precio);
		g.kmEditText.setText(km);
		g.validarButton.setEnabled(true);
		g.validarButton.performClick();
		idle();
		return g;
	}

	// Job 1: fuel, a past date in the chooser, a stored station on the stations map, litres, price, km.
	@Test
	public void addRefuelStoresTheRowAndTheStatisticsListIt() {
		FuelDatabase db = TestData.configWithVehicle(app, 1, 50, 6.5f, "icono_coche", 5f, 1);
		db.openStationDatabase();
		TestData.station(db, 21, 3, 1, 40.4258, -3.7038, 1, 1.45f);
		db.closeStationDatabase();
		GestionCombustible g = Robolectric.buildActivity(GestionCombustible.class).setup().get();
		ShadowActivity sg = shadowOf(g);
		assertFalse(g.validarButton.isEnabled());
		g.combustiblesGallery.setSelection(1);
		idle();
		assertEquals("icono_subtipo_combustible_gasolina_97", g.logoCombustible);

		g.findViewById(R.id.gestion_combustible_fecha).performClick();
		ShadowActivity.IntentForResult date = sg.getNextStartedActivityForResult();
		assertEquals(555, date.requestCode);
		ElegirUnaFecha chooser = Robolectric.buildActivity(ElegirUnaFecha.class, date.intent).setup().get();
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
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.4168);
		here.setLongitude(-3.7038);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		seleccion_mapa_es picker = Robolectric.buildActivity(seleccion_mapa_es.class, map.intent).setup().get();
		idle();
		Point at = picker.mapView.getProjection().toPixels(((GasStation2) picker.stationOverlay.createItem(0)).getPoint(), null);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			picker.mapView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y - 2, 0));
		idle();
		picker.acceptButton.performClick();
		sg.receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(g.validarButton.isEnabled());

		fill(g, "40.5", "1.45", "12000");
		assertTrue(g.isFinishing());
		Cursor c = rows(db);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(new GregorianCalendar(year, 2, 10).getTimeInMillis() / 1000, c.getLong(0));
		assertEquals(21, c.getInt(1));
		assertEquals("Estacion 21", c.getString(2));
		assertEquals("icono_marca_es_bp", c.getString(3));
		assertEquals("MADRID", c.getString(4));
		assertEquals(40.5, c.getDouble(5), 1e-6);
		assertEquals("icono_subtipo_combustible_gasolina_97", c.getString(6));
		assertEquals(1.45, c.getDouble(7), 1e-6);
		assertEquals(12000, c.getInt(8));
		assertEquals(picker.worstPrice, c.getFloat(9), 1e-6);
		c.close();
		db.closeConfigDatabase();

		Tab1Estadisticas tab1 = Robolectric.buildActivity(Tab1Estadisticas.class).setup().get();
		assertArrayEquals(new String[] {"10"}, tab1.dayLabels);
		assertEquals(AppHelper.monthName(3, app) + "  " + year, tab1.monthLabels[0]);
	}
}
