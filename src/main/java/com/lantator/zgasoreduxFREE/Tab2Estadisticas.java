package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Clase de tipo {@code Activity} que se encarga de gestionar la visualización
 * del contenido de la segunda pestaña del módulo de estadísticas de la aplicación.
 */
public class Tab2Estadisticas extends Activity {

	/*
	 * ==========================================================================
	 * ATRIBUTOS
	 * ==========================================================================
	 */

	Gallery chartGallery;
	GraphGalleryAdapter chartAdapter;
	RefuelHistory fuelData;

	/** Mínimo del eje Y del gráfico */
	float chartMin;
	/** Máximo del eje Y del gráfico */
	float chartMax;
	
	/** Valores de las gráficas. */	
	String[] chartValues = new String[3];
	/** Índice */
	int index = 0;
	/** Título */
	String title = "";
	/** Indica si empezamos a cargar */
	boolean loading = false;
	/** Indica si se está animando */
	boolean animating = true;
	/** 'Angulo' de la flecha izquierda */
	int leftAngle = 90;
	/** 'Angulo' de la flecha derecha */
	int rightAngle = 90;
	
	TextView loadingText;
	
	/** URLs de las gráficas */
	String[] urls = new String[6];
	/** Bitmap */
	Bitmap bitmap = null;
	/** Visor web */
	WebView[] webViews = new WebView[6];
	/** Hilo de carga de datos de las gráficas */
	Thread loaderThread;

	/** Bitmaps creados */
	Bitmap[] bitmaps = new Bitmap[6];

	/** Capa que se muestra cuando los datos están listos */
	RelativeLayout readyLayout;
	/** Capa indicando que el usuario debe esperar */
	RelativeLayout waitingLayout;
	/** Capa que se muestra cuando no hay datos o conexión */
	RelativeLayout noDataLayout;
	/** Contenedor {@code FrameLayout} */
	FrameLayout frame;
	/** {@code ProgressBar} */
	ProgressBar loadingBar;
	/** Barra de progreso de la configuración inicial */
	BarraProgresoView setupProgress;
	/** Contenedor principal de la presente pestaña */
	LinearLayout tabLayout;
	
	/** {@code ImageView} con la imagen gris de las estadísticas (sin datos) */
	ImageView grayImage;
	/** {@code ImageView} de la flecha animada para mostrar que el usuario puede navegar hacia la izquierda. */
	ImageView leftArrow;
	/** {@code Animation} de la flecha 'izquierda' */
	Animation leftArrowAnim;
	/** {@code ImageView} de la flecha animada para mostrar que el usuario puede navegar hacia la derecha. */
	ImageView rightArrow;
	/** {@code Animation} de la flecha 'derecha' */
	Animation rightArrowAnim;

	/** {@code ImageView} del contorno de la flecha 'izquierda' */
	ImageView leftFrame;
	/** {@code Animation} del contorno de la flecha 'izquierda' */
	Animation leftFrameAnim;
	/** {@code ImageView} del contorno de la flecha 'derecha' */
	ImageView rightFrame;
	/** {@code Animation} del contorno de la flecha 'derecha' */
	Animation rightFrameAnim;

	/** Tamaño del gráfico */
	Float chartSize;
	
	/** Objeto actividad. */
	Activity activity;
	
	/** {@code Handler} del hilo principal. */
	final Handler handler = new Handler();
	/** Tarea que se ejecuta a través del {@code Handler}. */
	final Runnable updateTask = new ShowGraphsRunnable(this);

	/** Controlador de selección de gráfico */
	private AdapterView.OnItemSelectedListener itemSelectedListener
	= new GraphSelectionListener(this);

	/*
	 * ==========================================================================
	 * MÉTODOS
	 * ==========================================================================
	 */
	
	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/* Llama al método padre */
		super.onCreate(savedInstanceState);
		/* Solicita el indicador de progreso indeterminado de la ventana */
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		/* Establece la vista */
		setContentView(R.layout.pestanna_2_estadisticas);
		/* Objeto actividad */
		activity = Tab2Estadisticas.this;
		
		/* Contenido de la pestaña */
		tabLayout = (LinearLayout) findViewById(R.id.tab_2_estadisticas);
		
		/* Controla las dos flechas animadas */
		leftArrow = (ImageView) findViewById(R.id.animatio_hacia_izquierda);
		leftArrow.setImageResource(R.drawable.flecha_amarilla_izquierda);
		leftArrowAnim = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
		
		rightArrow = (ImageView) findViewById(R.id.animatio_hacia_derecha);
		rightArrow.setImageResource(R.drawable.flecha_amarilla_derecha);
		rightArrowAnim = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);
		
		/* Contornos de las flechas */
		leftFrame = (ImageView) findViewById(R.id.animatio_hacia_izquierda_marco);
		leftFrame.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
		leftFrameAnim = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
		
		rightFrame = (ImageView) findViewById(R.id.animatio_hacia_derecha_marco);
		rightFrame.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
		rightFrameAnim = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);

		/* Tamaño del gráfico */
		chartSize = AppHelper.getScreenWidth(this);
		
		loadingText = (TextView) findViewById(R.id.cargando_datos);
		loadingText.setHeight(chartSize.intValue());
		
		frame = (FrameLayout) findViewById(android.R.attr.theme);
		
		FrameLayout.LayoutParams layoutParams1 = 
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		FrameLayout.LayoutParams layoutParams2 =	
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		fuelData = new RefuelHistory(this);
		// Charts are loaded only when there are records and a connection. Either missing shows the
		// no-data layout and the grey image instead.
		boolean hayConexion = AppHelper.checkInternet(activity, false);
		
		// Both branches look up the same views and differ only in visibility. layoutParams2 is one
		// object shared by three views, so changing it affects all of them.
		if(RefuelHistory.noResults == false && hayConexion == true) {
			/* El aro de progreso se visibiliza sólo cuando vamos a cargar */
			loadingBar = (ProgressBar) findViewById(android.R.attr.label);
			loadingBar.setVisibility(View.VISIBLE);
			/* La capa que alberga la vista indicando que el usuario debe esperar */
			waitingLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso2_esperando);
			waitingLayout.setLayoutParams(layoutParams1);
			waitingLayout.setVisibility(View.VISIBLE);
			/* La capa que se muestra cuando los datos están listos */
			readyLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso3_listo);
			readyLayout.setLayoutParams(layoutParams2);
			readyLayout.setVisibility(View.GONE);
			/* La capa que indica que no hay datos */
			noDataLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso4_noHayDatos);
			noDataLayout.setLayoutParams(layoutParams2);
			noDataLayout.setVisibility(View.GONE);

			grayImage = (ImageView) findViewById(R.id.estadisticas_gris);
			grayImage.setLayoutParams(layoutParams2);
			grayImage.setVisibility(View.GONE);
		} else {
			loadingBar = (ProgressBar) findViewById(android.R.attr.label);
			loadingBar.setVisibility(View.GONE);
			/* La capa que alberga la vista indicando que el usuario debe esperar */
			waitingLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso2_esperando);
			waitingLayout.setLayoutParams(layoutParams1);
			waitingLayout.setVisibility(View.GONE);
			/* La capa que se muestra cuando los datos están listos */
			readyLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso3_listo);
			readyLayout.setLayoutParams(layoutParams2);
			readyLayout.setVisibility(View.GONE);
			/* La capa que indica que no hay datos */
			noDataLayout = (RelativeLayout) findViewById(R.id.paraWebYProgreso4_noHayDatos);
			noDataLayout.setLayoutParams(layoutParams2);
			noDataLayout.setVisibility(View.VISIBLE);
			
			grayImage = (ImageView) findViewById(R.id.estadisticas_gris);
			grayImage.setLayoutParams(layoutParams2);
			grayImage.setVisibility(View.VISIBLE);
		}
		
		/* Instancia el objeto 'galería' */
		chartGallery = (Gallery) findViewById(R.id.galeria_calendario2);
		/* SetOn...Listener */
		chartGallery.setOnItemSelectedListener(itemSelectedListener);
		/* 'Barra' de progreso de la configuración inicial */
		setupProgress = (BarraProgresoView) findViewById(R.id.configuracion_inicial_progreso2);
		setupProgress.setProgress(1, 6);
		
		/* Construye la URL del gráfico de precios */
		buildChartUrl("precio", "", "");

		// noResults is read again here, after the history load inside buildChartUrl, so the thread
		// starts only if that load still found records.
		if(RefuelHistory.noResults == false && hayConexion == true) {
			/* Carga las galerías en otro hilo */
			loaderThread = new GraphDataLoaderThread(this);

			/* Inicia el hilo */
			loaderThread.start();
		}
	}

	/**
	 * Esta función construye la cadena con la URL del gráfico.
	 * @param parameterString Columna del histórico a representar
	 * @param title Título del gráfico
	 * @param color Color de las barras
	 * @return String con la URL del gráfico, o cadena vacía si no hay datos
	 */
	public String buildChartUrl(String parameterString, String title, String color) {

		// Stays empty when the filtered history has no results, so callers get "" instead of a
		// URL.
		String partialUrl = "";

		/* Historial de repostajes filtrado */
		fuelData.loadFiltered("3 xltimos", 0L, 0L, null, 0);

		if (RefuelHistory.noResults == false) {
			/* Obtiene los valores de la columna indicada por 'parameterString' */
			String[] values = fuelData.computeColumn(parameterString);

			/* Concatena los elementos para formar una cadena con formato valor1,valor2,valor3 */
			String valuesString = "";

			// Joins with commas and no trailing separator: {"1.2", "3.4", "5"} gives "1.2,3.4,5".
			// An empty array gives "".
			for(int i = 0; i < values.length; i++)
				if(i != values.length-1)
					valuesString = valuesString.concat(values[i]+ ",");
				else
					valuesString = valuesString.concat(values[i]);

			/* Calcula automáticamente el rango según el mínimo y el máximo de la columna de datos */
			computeAxisRange(values);
			
			/* Parámetros del gráfico de 'barras agrupadas' */
			String x = "&chxl=0:" + fuelData.formatDates();
		    // chartMin and chartMax are written by computeAxisRange just above, so that call must
		    // come first.
		    String r = "&chxr=1," + chartMin + "," + chartMax;
		    // The height is the width minus 20%: a width of 480 gives "480x384".
		    String s = "&chs=" + chartSize.intValue() + "x" + (chartSize.intValue()-Math.round(chartSize.intValue()*0.2f));
		    String c = "&chco=" + color;
		    // The data range equals the axis range, so bar heights line up with the Y axis labels.
		    String g = "&chds=" + chartMin + "," + chartMax;
		    String d = "&chd=t:" + valuesString;
		    String t = "&chtt=" + title;
		    
			// title and color are concatenated into the query as they are, with no encoding.
			partialUrl =	
					/* Comando para Google Charts API */
	                "http://chart.apis.google.com/chart" +
	                /* Fondo del gráfico */
	                "?chf=a,s,000000CD|bg,lg,0,FFFFFF00,0" +
	                /* Etiquetas del eje X */
	                x +
	                /* Rango del eje Y: mínimo, máximo */
	                r +
	                /* Estilo de los ejes: color de los textos, tamaño... */
	        		"&chxs=0,FFFFFF,9,0,lt,FFFFFF" +
			        "|1,FFFFFF,11.5,0,lt,FFFFFF" +
			                /* Ejes visibles */
			                "&chxt=x,y" +
			                /* Configuración de barras - 
			                 * grosor de barras, separación entre barras, separación entre grupos */
			                "&chbh=a,0,10" +
			                /* Ancho y alto */
			                s +
			                /* Tipo del gráfico: barras agrupadas (bvg) */
			                "&cht=bvg" +
			                /* Color del gráfico */
			                c +
			                /* Rango de los datos */
			                g +
			                /* Valores */
			                d +
			                /* Leyenda */
			                "&chdl=Repostajes" +
			                /* Posición de la leyenda: b, inferior */
			                "&chdlp=b" +
			                /* Rejilla */
							"&chg=0,9" +
							/* Marcadores */
							"&chm=D,FF9900,0,0,5,1|r,FFFFFF,0,0.01,0|R,FFFFFF,0,0.01,0" +
							/* Título */
							t +
			                /* Márgenes */
			                "&chma=0,0,0,45" +
			                /* Estilo del título: [color] [tamaño texto] */
			                "&chts=FFFFFF,19";
		}

		return partialUrl;
	}

	/**
	 * Calcula automáticamente el rango según el mínimo y el máximo de la columna de datos.
	 * @param values Valores a partir de los cuales se obtendrán el mínimo y el máximo del eje.
	 */
	public String computeAxisRange(String[] values) {

		// Needs at least one value, since element 0 is read after sorting. A value that is not
		// numeric makes parseFloat throw NumberFormatException.
		Float[] floatinValues = new Float[values.length];
		
		/* Recorre el array y crea un array de 'Float' */
		for (int i = 0; i < floatinValues.length; i++) {
			floatinValues[i] = Float.parseFloat(values[i]);
		}
		
		// After the ascending sort, the first element is the minimum and the last is the maximum.
		Arrays.sort(floatinValues);
		
		// Pads the axis: values 40 and 60 give chartMin 28.0 and chartMax 63.0.
		chartMin = floatinValues[0] * 0.7f;
		chartMax = floatinValues[floatinValues.length-1] * 1.05f;
		
		System.out.println(chartMin + ", " + chartMax + "::" + chartMin + ", " + chartMax);
		
		// Always returns ""; the useful output is the chartMin and chartMax fields.
		return "";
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
		// Only the help item is handled here. Every other item is passed to the superclass.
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
		menu.show();
	}

}
