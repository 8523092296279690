package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Clase de tipo {@code Activity} que se encarga de gestionar la visualización
 * del contenido de la primera pestaña del módulo de estadísticas de la aplicación.
 */
public class Tab1Estadisticas extends Activity {

	/*
	 * ==========================================================================
	 * ATRIBUTOS
	 * ==========================================================================
	 */

	/** Histórico de repostajes, en objeto */
	RefuelHistory fuelData;
	/** Vector con las fechas de los repostajes, cada una como un {@code Integer}
	 * en segundos. */
	Vector fuelRecords = new Vector();
	/** Contexto de esta actividad */
	Context activityContext;
	/** {@code TextView} 'No hay suficientes datos' a mostrar si el histórico no contiene suficientes registros*/
	TextView noDataText;
	/** {@code Button} para editar un repostaje */
	Button editButton;
	/** Icono de gestión de repostajes a mostrar si el histórico no contiene suficientes registros */
	ImageView fuelIcon;
	/** Etiquetas para cada día: el número del día del mes */
	String[] dayLabels;
	/** Etiquetas para cada mes: el nombre del mes localizado y el año */
	String[] monthLabels;
	/** Estructura de vistas {@code TextView}, una por repostaje */
	TextView[] dayViews;
	/** Posición actual */
	int position = 0;
	/** Número de elementos de la lista de repostajes */
	int recordCount = 0;
	/** Radio de búsqueda */
	float searchRadius = 0;
	/** Galería, para poder realizar un 'scroll' horizontal */
	Gallery calendarGallery;
	/** Controlador de selección de repostaje */
	private AdapterView.OnItemSelectedListener itemSelectedListener
	= new CalendarSelectionListener(this);
	/** Flecha indicando que podemos deslizar hacia la derecha */
	FrameLayout rightArrowFrame;
	/** Flecha indicando que podemos deslizar hacia la izquierda */
	FrameLayout leftArrowFrame;
	/** Capa con el mensaje que aparece cuando aún no hay datos. */
	LinearLayout noDataLayout;
	/** Indicador de primer acceso. */
	boolean isFirst = true;
	/** Indica que accedemos a esta actividad proviniendo de la de estadísticas. */
	boolean returnedFromStats = false;
	
	/** Litros del repostaje seleccionado */
	String selectedLiters = "";
	/** Km del repostaje seleccionado */
	String selectedKm = "";
	/** Precio del repostaje seleccionado */
	String selectedPrice = "";
	/** Código del repostaje seleccionado */
	int selectedCode = -1;

	/*
	 * ==========================================================================
	 * MÉTODOS
	 * ==========================================================================
	 */
	
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/* Llama al método padre */
		super.onCreate(savedInstanceState);
		/* Establece la vista */
		setContentView(R.layout.pestanna_1_estadisticas);
		/* Instancia del objeto 'histórico de repostajes' */
		fuelData = new RefuelHistory(this);
		/* Radio de búsqueda */
		searchRadius = fuelData.getRadius();
		
		/* Control del caso especial (primer uso) */
		noDataText = (TextView) findViewById(R.id.textoNoHayDatos);
		// These views are looked up before loadRecords so that the no-data branch below can change
		// their visibility.
		rightArrowFrame = (FrameLayout) findViewById(
				R.id.flecha_roja_derecha_tenue);
		leftArrowFrame = (FrameLayout) findViewById(
				R.id.flecha_roja_izquierda_tenue);
		noDataLayout = (LinearLayout) findViewById(
				R.id.linearlayout_aun_no_hay_datos);
		fuelIcon = (ImageView) findViewById(
				R.id.icono_gestion_repostajes);		
		editButton = (Button) findViewById(
				R.id.boton_editar_repostaje);
		
		/* Obtiene el contexto de la actividad (necesario para pasárselo
		 * al adaptador de la galería más adelante */
		activityContext = this;

		/* Carga el histórico de repostajes */
		loadRecords();

		/* Instancia las vistas de texto, una por repostaje */
		dayViews = new TextView[recordCount];
		// recordCount stays 0 when the history has no results, so this array is empty and the loop
		// does nothing.
		for(int i = 0; i < recordCount; i++)
			dayViews[i] = new TextView(this);

		/* Instancia el adaptador de la galería con el layout del calendario
		 * y con el identificador del 'TextView' que contendrá la información
		 * que queremos mostrar. */
		CalendarDayAdapter calendarAdapter = 
				new CalendarDayAdapter(this, activityContext,
						/* Identificador del layout */ R.layout.calendario2,
						/* Identificador de la vista, en este caso mesYAnnoCalendario */
						R.id.mesYAnnoCalendario,
						/* Vistas con los datos propiamente dichos */
						dayViews);

		/* Instancia el objeto 'galería' */
		calendarGallery = (Gallery) findViewById(R.id.galeria_calendario);
		
		/* Evita que se muestren los valores por defecto en caso de que
		 * el histórico de repostajes no contenga suficientes como para generar
		 * las estadísticas */
		if(RefuelHistory.noResults == false) {
			/* SetOn...Listener */
			calendarGallery.setOnItemSelectedListener(itemSelectedListener);
			/* Asigna el adaptador a la galería */
			calendarGallery.setAdapter(calendarAdapter);

			/* Listener de pulsación de una posición determinada en la galería */
			calendarGallery.setOnItemClickListener(new CalendarItemClickListener(this));
		} else {
			// In this branch the gallery gets no adapter and no listeners; only the no-data
			// message and the icon are shown.
			noDataText.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			fuelIcon.setVisibility(View.VISIBLE);
			leftArrowFrame.setVisibility(View.GONE);
			rightArrowFrame.setVisibility(View.GONE);
		}
		
		/* Listeners del icono y del botón de edición */
		fuelIcon.setOnClickListener(new FirstRefuelClickListener(this));
		// Both listeners are attached in either branch, so the icon and the edit button respond
		// even with no data.
		editButton.setOnClickListener(new EditRefuelClickListener(this));
	}
    
	/**
	 * Se encarga de cargar el histórico de repostajes en {@code Vector fuelRecords}.
	 * Cada elemento del vector es un {@code Integer} con la fecha del repostaje
	 * en segundos.
	 */
	public void loadRecords() {
		/* Carga todos los repostajes, sin filtro */
		fuelRecords = fuelData.loadSeconds();
		for(int i = 0; i < fuelRecords.size(); i++) {
		}

		/* No entrará si RefuelHistory tiene marcado noResults=true */
		if(RefuelHistory.noResults == false) {
			/* Ajusta la capacidad del vector a su tamaño */
			fuelRecords.trimToSize();

			/* Guarda en int el tamaño del vector */
			int size = fuelRecords.size();

			/* Redimensiona los arrays a la cantidad de datos existentes */
			monthLabels = new String[size];
			// Both label arrays are filled index for index by buildLabels. It needs at least one
			// record, because it reads the last element of the vector. It also needs every element
			// to be an Integer, or the cast fails. Seconds are multiplied by 1000L as a long:
			// 1700000000 s gives 1700000000000 ms, which would overflow an int.
			dayLabels = new String[size];

			/* Actualiza en la variable global (atributo) el número de repostajes total */
			recordCount = size;
			
			/* Construye las cadenas de cada línea del calendario; con el nombre
			 * del mes localizado y el año, y el número del día */
			buildLabels(size, fuelRecords);
		}
	}

	/**
	 * Genera las porciones de texto que identifican los días, meses y años
	 * del calendario, a partir del listado {@code vector} pasado como argumento.
	 * @param size Tamaño del vector
	 * @param vector Histórico de repostajes
	 */
	public void buildLabels(int size, Vector vector) {
		/* Array de objetos 'calendario' */
		Calendar[] calendars = new Calendar [size];
		/* Array de objetos 'fecha' */
		Date[] javaDates = new Date [size];

		/* Recorre cada elemento de 'dates' (vector que contiene las fechas de
		 * cada repostaje) y carga un array con objetos de tipo 'Date' */
		for(int i = 0; i < size; i++) {
			/* Instancia un objeto 'calendar' */
			calendars[i] = Calendar.getInstance();
			/* Extrae de cada elemento un entero y lo pasa a 'milisegundos'
			 * multiplicándolo por 1000 */
			long javaLong = ((Integer)vector.elementAt(i)).longValue() * 1000L;
			/* Instancia el objeto de tipo fecha */
			javaDates[i] = new Date();
			/* Establece en dicho objeto la hora específica de ese elemento */
			javaDates[i].setTime(javaLong);
			/* Añade al calendario la fecha calculada */
			calendars[i].setTime(javaDates[i]);
		}

		/* Recorre el array de calendarios extrayendo el valor
		 * sólo para el día de cada fecha */
		for(int i = 0; i < size; i++) {
			/* Añade al array de días el día */
			dayLabels[i] = "" + calendars[i].get(Calendar.DAY_OF_MONTH);
			/* Añade al array de meses el nombre del mes localizado y el año */
			monthLabels[i] = AppHelper.monthName(
					calendars[i].get(Calendar.MONTH)+1, this)
					+ "  " + calendars[i].get(Calendar.YEAR);
		}

		/* Pasa la fecha del último repostaje */
		AppHelper.updateDateParts((Integer) vector.elementAt(
				vector.size()-1));
	}
	
	/**
	 * A result carrying the extra "vengoDeEstadisticas" marks a return from statistics. onRestart
	 * then recreates this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* Comprueba que volvemos de la actividad de estadísticas */
		if(data != null) {
			if(data.hasExtra("vengoDeEstadisticas")) {
				returnedFromStats = true;
				// noResults is a static flag on RefuelHistory. Clearing it here affects every
				// reader of the flag, not only this activity, and lets the recreated activity try
				// loading again.
				RefuelHistory.noResults = false;
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		/* Sólo si volvemos de la actividad de estadísticas... */
		if (this.returnedFromStats == true) {
			/* Vuelvo a ejecutar la propia actividad: */
			Intent intent = getIntent();
			// Relaunches the same Intent so that onCreate runs again and reloads the history. The
			// new instance starts with returnedFromStats false.
			startActivity(intent);
			// Finishing after starting the new instance keeps the old one, with its stale labels,
			// out of the back stack.
			finish();
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/* Infla el menú de estadísticas */
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.estadisticas_menu, menu);
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the help item is handled here. Every other item falls through to the superclass,
		// and its result is returned.
		boolean handled = false;

		switch (item.getItemId()) {
		/* Muestra la ayuda */
		case R.id.boton_menu_ayuda:
			showHelp();
			handled = true;
			break;
		}

		if (!handled)
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	/** Muestra el diálogo de ayuda de las estadísticas */
	protected void showHelp() {
		/* Infla la vista de la ayuda */
		View helpView = this.getLayoutInflater().inflate(R.layout.menu_ayuda_estadisticas, null, false);

		TextView creditsTextView = (TextView) helpView.findViewById(R.id.about_credits);

		/* Construye y muestra el diálogo */
		AlertDialog.Builder menu = new AlertDialog.Builder(this);
		menu.setIcon(R.drawable.info_toast71x71); /* Establece el icono */
		menu.setTitle(R.string.menu_ayuda_estadisticas);
		menu.setView(helpView);
		menu.create();
		// Each selection of the help item builds and shows a new dialog.
		menu.show();
	}
	
}
