/*
 * Builds the form from the vehicle's fuel subtypes, then fills it from the intent extras and the
 * stored repostaje row when editing, or from today's date and the vehicle's fuel when adding. The
 * date and the station come back through onActivityResult, under request codes 555 and 7, and
 * either result can enable the save button, which starts disabled. loadLastKm reads the km of the
 * previous refuel for the listeners. Every database read opens its own connection and closes it
 * before moving on.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Alta y edición de un repostaje: combustible, fecha (ElegirUnaFecha), gasolinera
 * (seleccion_mapa_es), litros, precio y km. Sin el extra "codigo" es un repostaje nuevo.
 */
public class GestionCombustible extends Activity {

	Context context;
	/**
	 * One helper serves both the config and the station databases. Each use opens the database it
	 * needs and closes it afterwards.
	 */
	FuelDatabase dbHelper;
	/** Subtipos del combustible del vehículo: fuelLogos y fuelNames */
	RefuelHistory fuelTypes;
	Drawable[] fuelIcons;
	String[] fuelNames;

	EditText litrosEditText, precioEditText, kmEditText;
	Gallery combustiblesGallery;
	TextView tipoCombustibleText, diaText, mesYAnnoText, gasolineraText;
	Button validarButton;
	MapPickerClickListener mapPicker;

	/**
	 * dateSelected and gasolineraSeleccionada are set in onActivityResult (the station flag also
	 * in onCreate when editing). editandoRepostaje records whether the intent carried "codigo".
	 */
	boolean dateSelected, editandoRepostaje, gasolineraSeleccionada, firstFieldTouched, fuelSelected, primerRepostaje;
	/** Km del repostaje anterior, que los nuevos km deben superar */
	int lastKm;
	/**
	 * segundosFecha is in seconds, from currentTimeMillis / 1000; for example 12,345,000 ms gives
	 * 12,345.
	 */
	int segundosFecha, segundosRepostajeAEditar, codigoRepostaje;
	/** Código de la gasolinera (columna es) */
	int codigoGasolinera;
	/**
	 * Set to -1 when the map result carries no "precio_peor".
	 */
	float precioPeor;
	String logoCombustible, rotulo, marca, localidad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gestion_combustible);
		context = this;
		dbHelper = new FuelDatabase(this);

		litrosEditText = (EditText) findViewById(R.id.gestion_combustible_litros);
		precioEditText = (EditText) findViewById(R.id.gestion_combustible_precio);
		kmEditText = (EditText) findViewById(R.id.gestion_combustible_km);
		combustiblesGallery = (Gallery) findViewById(R.id.galeriaCombustibles);
		tipoCombustibleText = (TextView) findViewById(R.id.tipo_combustible_elegido);
		diaText = (TextView) findViewById(R.id.fondoCalendarioYDia);
		mesYAnnoText = (TextView) findViewById(R.id.mesYAnnoCalendario);
		gasolineraText = (TextView) findViewById(R.id.gestion_combustible_gasolinera);
		validarButton = (Button) findViewById(R.id.boton_validar_fecha_elegida);

		// Iconos y nombres de los subtipos del combustible del vehículo
		fuelTypes = new RefuelHistory(this);
		fuelTypes.loadSubtypesForVehicle();
		// Both arrays are sized from their own vectors, but the loop indexes fuelNames with the
		// same i as fuelIcons, so the two vectors must have the same length.
		fuelIcons = new Drawable[fuelTypes.fuelLogos.size()];
		fuelNames = new String[fuelTypes.fuelNames.size()];
		for (int i = 0; i < fuelIcons.length; i++) {
			// The resource is looked up by name in the app package: a logo "x" resolves to
			// drawable "x_grande". A name with no resource yields id 0, and getDrawable then
			// throws Resources.NotFoundException.
			fuelIcons[i] = getResources().getDrawable(getResources().getIdentifier(fuelTypes.fuelLogos.elementAt(i) + "_grande", "drawable", AppHelper.packageName));
			fuelNames[i] = getResources().getString(getResources().getIdentifier((String) fuelTypes.fuelNames.elementAt(i), "string", AppHelper.packageName));
		}
		combustiblesGallery.setAdapter(new FuelIconAdapter(this, this, R.layout.gallery_combustibles, R.id.iconos_combustibles, fuelIcons));
		combustiblesGallery.setOnTouchListener(new SecondFieldTouchListener(this));

		litrosEditText.setOnKeyListener(new LitrosEnterKeyListener(this));
		precioEditText.setOnKeyListener(new EnterKeyListener(this));
		kmEditText.setOnKeyListener(new KmEnterKeyListener(this));
		// A single instance is shared by the three text fields.
		FirstFieldTouchListener fieldTouch = new FirstFieldTouchListener(this);
		litrosEditText.setOnTouchListener(fieldTouch);
		precioEditText.setOnTouchListener(fieldTouch);
		kmEditText.setOnTouchListener(fieldTouch);

		View fecha = findViewById(R.id.gestion_combustible_fecha);
		fecha.setOnClickListener(new DateChooserClickListener(this));
		fecha.setOnTouchListener(new EnableOnTouchListener(this));

		mapPicker = new MapPickerClickListener(this);
		findViewById(R.id.gestion_combustible_boton_mapa).setOnClickListener(mapPicker);

		validarButton.setOnClickListener(new SaveRefuelClickListener(this));
		// Stays disabled until a station is picked, or, when editing with a stored station, until
		// a date is picked.
		validarButton.setEnabled(false);

		Intent intent = getIntent();
		primerRepostaje = intent.getBooleanExtra("primerRepostaje", false);
		// The presence of the key decides edit mode; its value does not.
		editandoRepostaje = intent.hasExtra("codigo");
		if (editandoRepostaje) {
			codigoRepostaje = intent.getIntExtra("codigo", 0);
			segundosRepostajeAEditar = intent.getIntExtra("segundosDelRepostajeAEditar", 0);
			diaText.setText(intent.getStringExtra("diaCalendario_"));
			mesYAnnoText.setText(intent.getStringExtra("mesYAnnoCalendario_"));
			litrosEditText.setText(intent.getStringExtra("litrosExtra"));
			precioEditText.setText(intent.getStringExtra("precioExtra"));
			kmEditText.setText(intent.getStringExtra("kmExtra"));
			// Los datos de la gasolinera no vienen en los extras: se leen del propio repostaje
			dbHelper.openConfigDatabase();
			Cursor c = dbHelper.configDb.rawQuery("SELECT es, rotulo, marca, localidad, logo_combustible, precio_maximo FROM repostaje WHERE codigo=?",
					new String[] {"" + codigoRepostaje});
			// If no row is found, the station fields stay unset and gasolineraSeleccionada stays
			// false, so saving is enabled only by a new map pick.
			if (c.moveToFirst()) {
				codigoGasolinera = c.getInt(0);
				rotulo = c.getString(1);
				marca = c.getString(2);
				localidad = c.getString(3);
				logoCombustible = c.getString(4);
				precioPeor = c.getFloat(5);
				gasolineraSeleccionada = true;
				gasolineraText.setText(rotulo + " - " + localidad);
			}
			c.close();
			dbHelper.closeConfigDatabase();
		} else {
			String[] hoy = AppHelper.getTodayLabels(this);
			diaText.setText(hoy[0]);
			mesYAnnoText.setText(hoy[1]);
			segundosFecha = (int) (System.currentTimeMillis() / 1000);
			// Combustible del vehículo preseleccionado
			dbHelper.openConfigDatabase();
			// getFuelType is called while the config database is open, and its code is passed as
			// the bind argument.
			Cursor c = dbHelper.configDb.rawQuery("SELECT logo FROM subtipos_combustible WHERE codigo=?", new String[] {"" + dbHelper.getFuelType()});
			if (c.moveToFirst()) logoCombustible = c.getString(0);
			c.close();
			dbHelper.closeConfigDatabase();
		}
		int posicion = fuelTypes.fuelLogos.indexOf(logoCombustible);
		// Example: logos [a, b] with stored logo b select position 1. A stored logo c gives -1, so
		// the gallery stays at 0 and logoCombustible becomes a.
		if (posicion >= 0) combustiblesGallery.setSelection(posicion);
		else if (fuelTypes.fuelLogos.size() > 0) logoCombustible = (String) fuelTypes.fuelLogos.elementAt(0);
		// El oyente se pone tras la selección inicial
		combustiblesGallery.setOnItemSelectedListener(new FuelSelectionListener(this));
	}

	/** Deja en lastKm los km del repostaje anterior (al editado, si se edita), o 0 si no hay. */
	void loadLastKm(boolean editing) {
		// Reset first, so a query that returns no row leaves 0.
		lastKm = 0;
		dbHelper.openConfigDatabase();
		// When editing, this takes the highest codigo below the edited one. With codes 3, 5 and 8
		// and codigo 8 being edited, it reads row 5. When adding, it reads the last stored row.
		Cursor c = editing
				? dbHelper.configDb.rawQuery("SELECT km_actuales FROM repostaje WHERE codigo < ? ORDER BY codigo DESC LIMIT 1", new String[] {"" + codigoRepostaje})
				: dbHelper.configDb.rawQuery("SELECT km_actuales FROM repostaje ORDER BY codigo DESC LIMIT 1", null);
		if (c.moveToFirst()) lastKm = c.getInt(0);
		c.close();
		dbHelper.closeConfigDatabase();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The null check returns before either branch reads extras when a picker comes back
		// without an intent.
		if (data == null) return;
		// 555 with RESULT_OK is the date from ElegirUnaFecha. 7 with result code 7 is the station
		// from the map screen.
		if (requestCode == 555 && resultCode == RESULT_OK) {
			// Fecha de ElegirUnaFecha (segundosDeLaFecha llega como int)
			segundosFecha = data.getIntExtra("segundosDeLaFecha", segundosFecha);
			diaText.setText(data.getStringExtra("dia"));
			mesYAnnoText.setText(data.getStringExtra("mesYAnnoCalendario"));
			dateSelected = true;
			// For a new refuel a date alone does not enable saving; when editing with a stored
			// station, it does.
			if (editandoRepostaje && gasolineraSeleccionada) validarButton.setEnabled(true);
		} else if (requestCode == 7 && resultCode == 7) {
			// Gasolinera elegida en seleccion_mapa_es
			codigoGasolinera = data.getIntExtra("codigo_es", 0);
			precioPeor = data.getFloatExtra("precio_peor", -1);
			// Worst price and radius are copied into mapPicker.
			mapPicker.worstPrice = precioPeor;
			mapPicker.radius = data.getFloatExtra("radio", -1);
			int codigoMarcaEs = 0;
			// The station's name and town come from the station database; its brand logo comes
			// from the marcas table in the config database, looked up by codigo_marca.
			dbHelper.openStationDatabase();
			Cursor c = dbHelper.stationDb.rawQuery("SELECT rotulo, localidad, codigo_marca FROM eess WHERE codigo=?", new String[] {"" + codigoGasolinera});
			if (c.moveToFirst()) {
				rotulo = c.getString(0);
				localidad = c.getString(1);
				codigoMarcaEs = c.getInt(2);
			}
			c.close();
			dbHelper.closeStationDatabase();
			dbHelper.openConfigDatabase();
			c = dbHelper.configDb.rawQuery("SELECT logo FROM marcas WHERE codigo=?", new String[] {"" + codigoMarcaEs});
			// A brand with no row falls back to the generic logo name.
			marca = c.moveToFirst() ? c.getString(0) : "icono_marca_es_indefinida";
			c.close();
			dbHelper.closeConfigDatabase();
			gasolineraText.setText(rotulo + " - " + localidad);
			gasolineraSeleccionada = true;
			// A station pick enables saving whether or not a date was chosen.
			validarButton.setEnabled(true);
		}
	}
}
