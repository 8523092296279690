package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.GregorianCalendar;

/**
 * Selector de fecha de GestionCombustible: día, mes y año en tres galerías. Devuelve RESULT_OK con
 * "dia", "mesYAnnoCalendario" y "segundosDeLaFecha"; una fecha futura deja el botón desactivado.
 */
public class ElegirUnaFecha extends Activity {

	Context context;
	Intent resultIntent;
	Gallery diaGallery, mesGallery, annoGallery;
	TextView diaText, mesYAnnoText;
	Button validarButton;
	String[] diasArray, mesesArray, annosArray;
	/** FechaSelectionListener guarda la posición del día en diaIndex, la del mes en mesIndex y el año en annoIndex */
	int annoIndex, mesIndex, diaIndex;
	GregorianCalendar calendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elegir_una_fecha);
		context = this;
		// Devuelve también los litros, precio y km que trajo
		resultIntent = new Intent();
		resultIntent.putExtras(getIntent());
		calendar = new GregorianCalendar();

		diaText = (TextView) findViewById(R.id.dia1);
		mesYAnnoText = (TextView) findViewById(R.id.mesYAnnoCalendario1);
		diaGallery = (Gallery) findViewById(R.id.galeria_dia1);
		mesGallery = (Gallery) findViewById(R.id.galeria_mes1);
		annoGallery = (Gallery) findViewById(R.id.galeria_anno1);
		validarButton = (Button) findViewById(R.id.boton_validar_fecha_elegida);

		diasArray = getResources().getStringArray(R.array.dias_array);
		annosArray = getResources().getStringArray(R.array.annos_array);
		mesesArray = new String[12];
		for (int i = 0; i < 12; i++) mesesArray[i] = AppHelper.monthName(i + 1, this);

		diaGallery.setAdapter(new DayAdapter(this, this, R.layout.elemento_galeria_dia1, R.id.dia1, diasArray));
		mesGallery.setAdapter(new MonthAdapter(this, this, R.layout.elemento_galeria_mes1, R.id.mes1, mesesArray));
		annoGallery.setAdapter(new YearAdapter(this, this, R.layout.elemento_galeria_anno1, R.id.anno1, annosArray));

		// Hoy preseleccionado (el año por su última cifra, como en annos_array)
		AppHelper.updateDateParts((int) (System.currentTimeMillis() / 1000));
		diaGallery.setSelection(Integer.parseInt(AppHelper.todayDateParts[0]));
		mesGallery.setSelection(Integer.parseInt(AppHelper.todayDateParts[1]));
		annoGallery.setSelection(Integer.parseInt(AppHelper.todayDateParts[2]));

		FechaSelectionListener listener = new FechaSelectionListener(this);
		diaGallery.setOnItemSelectedListener(listener);
		mesGallery.setOnItemSelectedListener(listener);
		annoGallery.setOnItemSelectedListener(listener);
		validarButton.setOnClickListener(new ElegirFechaConfirmListener(this));
	}
}
