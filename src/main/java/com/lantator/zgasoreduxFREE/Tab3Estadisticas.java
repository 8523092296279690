/*
 * Statistics tab for refuel history. The user picks a start date and an end date on two sets of
 * day, month and year Gallery pickers. The screen then builds a bar chart image URL from the
 * records that fall in that period. onCreate wires the views, one shared date listener, the graph
 * and button listeners and the list adapters. It then shows either a waiting panel or a no-data
 * panel, chosen by the static RefuelHistory.noResults flag. buildChartUrl reads startCalendar and
 * endCalendar, which onCreate does not set, so they must be assigned before it is called. It
 * relies on parseValues to fill minValue and maxValue for the chart's vertical range.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.sql.Date;
import java.util.Arrays;
import java.util.GregorianCalendar;

public class Tab3Estadisticas extends Activity 
{	
	/**
	 * Each listener receives this activity when the field is initialised. onCreate attaches the
	 * one date listener instance to all six date galleries, and the reset listener to both back
	 * buttons.
	 */
	private AdapterView.OnItemSelectedListener galeria2Listener 	   	= new PeriodGraphSelectionListener(this);
	private View.OnClickListener 				clickListenerCalcular 	= new PeriodSearchClickListener(this);
	private View.OnClickListener 				clickListenerVolver 	= new PeriodResetClickListener(this);
	private AdapterView.OnItemSelectedListener dateListener 	   	    = new PeriodDateSelectionListener(this);
	
	Activity 				activity;
	Context 	 			context;
	RelativeLayout 			date1Container, date2Container, readyPanel, noDataPanel, waitingPanel;
	LinearLayout 			galleryContainer, tabLayout;
	Gallery 				dayGallery1, monthGallery1, yearGallery1, dayGallery2, monthGallery2, yearGallery2, calendarGallery2;
	/**
	 * The sizes given to the three name arrays are provisional. onCreate replaces them with the
	 * resource arrays, so the resource lengths are what the adapters actually see.
	 */
	String[] 				dateParts 			= new String[3];
	String 					chartData 			= "";
	String[] 				dayNames            = new String[31];
	String[] 				monthNames          = new String[12];
	String[] 				yearNames           = new String[8];
	String[] 				chartUrls 		= new String[6]; 
	Bitmap 					chartBitmap 		= null;
	Bitmap[] 				chartBitmaps 		= new Bitmap[6];
	WebView                 chartView, chartViews[] = new WebView[6];
	RefuelHistory           chartHelper;
	Tab3GalleryAdapter      chartAdapter;
	TextView 				loadingData, monthYear1Text, day1Text, monthYear2Text, day2Text;
	Button 					calculateButton, backButton, noDataBackButton;
	ImageView 				leftArrow, rightArrow,
	leftArrowFrame, rightArrowFrame, arrowBetweenCalendars, grayStatistics;
	Animation 				leftArrowAnimation, rightArrowAnimation,
	leftArrowFrameAnimation, rightArrowFrameAnimation;
	FrameLayout 			frame;
	ProgressBar 			progressBar;
	BarraProgresoView 	    progressBarView;
	Thread 					loadingThread;
	TableLayout 			table;
	int 					selectionCount 		= 0, 
	selectedIndex 		= -1, 
	day1Index, month1Index, year1Index, 
	day2Index, month2Index, year2Index,
	defaultHeight 		= 90, 
	defaultWidth 		= 90;
	boolean 				hasValues           = true, 
	dataRequested       = false,
	firstRun            = true,
	loading             = false,
	dataReady           = false,
	dataLoaded;
	float 					minValue,
	maxValue;
	Float			   		screenWidth;
	Date 					startDate           = null,
    endDate             = null;
	
	/**
	 * buildChartUrl calls getTimeInMillis on both calendars, so each must hold a value before a
	 * chart is requested, or a NullPointerException follows.
	 */
	GregorianCalendar startCalendar, endCalendar;

	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread, which for
	 * an Activity is the main thread. Anything posted to it therefore runs on the UI thread.
	 */
	final Handler 			handler 			= new Handler();

	/**
	 * The runnable keeps a reference to this activity, so it can reach the activity's views and
	 * fields when run.
	 */
	final Runnable updateRunnable =new ShowPeriodGraphsRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// A window feature has to be requested before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setContentView(R.layout.pestanna_3_estadisticas);
		
		// Both context and activity simply alias this instance for the helper classes that read
		// these fields.
		context = this;
		
		activity = this;

		date1Container	= (RelativeLayout) 	findViewById(R.id.calendario_fecha_elegida1);
		date2Container	= (RelativeLayout) 	findViewById(R.id.calendario_fecha_elegida2);		
		arrowBetweenCalendars = (ImageView)     findViewById(R.id.la_flecha_entre_los_calendario);
		progressBar 	= (ProgressBar)     findViewById(android.R.attr.label);
		progressBar.setVisibility(ProgressBar.GONE);
		loadingData	= (TextView)	    findViewById(R.id.cargando_datos);
		loadingData.setVisibility(View.GONE);
		
		leftArrow 		= (ImageView)	    findViewById(R.id.animatio_hacia_izquierda);	
		leftArrow.setImageResource(R.drawable.flecha_amarilla_izquierda);
		leftArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
		rightArrow 		= (ImageView)	    findViewById(R.id.animatio_hacia_derecha);
		rightArrow.setImageResource(R.drawable.flecha_amarilla_derecha);
		rightArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);
		leftArrowFrame 		= (ImageView)       findViewById(R.id.animatio_hacia_izquierda_marco);
		leftArrowFrame.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
		leftArrowFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
		rightArrowFrame 	= (ImageView)       findViewById(R.id.animatio_hacia_derecha_marco);
		rightArrowFrame.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
		rightArrowFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);		
		galleryContainer     = (LinearLayout)    findViewById(R.id.lasDosGaleriasSelectorasDeFecha);
		calculateButton 	= (Button)		    findViewById(R.id.boton_calcular_rodillos);
		calculateButton.setOnClickListener(clickListenerCalcular);
		// The calculate button starts disabled, and nothing in onCreate enables it.
		calculateButton.setEnabled(false);
		backButton			= (Button) 		    findViewById(R.id.boton_volver);
		backButton.setOnClickListener(clickListenerVolver);
		noDataBackButton	= (Button) 		    findViewById(R.id.boton_volver_sin_datos);
		noDataBackButton.setOnClickListener(clickListenerVolver);
		chartHelper  = new RefuelHistory(this);

		screenWidth = AppHelper.getScreenWidth(this);
		
		day1Text = (TextView)	findViewById(R.id.dia1);
		monthYear1Text = (TextView)	findViewById(R.id.mesYAnnoCalendario1);
		day2Text = (TextView)	findViewById(R.id.dia2);
		monthYear2Text = (TextView)	findViewById(R.id.mesYAnnoCalendario2);
						
		dayGallery1 = (Gallery)findViewById(R.id.galeria_dia1);
		monthGallery1 = (Gallery)findViewById(R.id.galeria_mes1);
		yearGallery1 = (Gallery)findViewById(R.id.galeria_anno1);
		dayGallery2 = (Gallery)findViewById(R.id.galeria_dia2);
		monthGallery2 = (Gallery)findViewById(R.id.galeria_mes2);
		yearGallery2= (Gallery)findViewById(R.id.galeria_anno2);
		
		dayGallery1.setUnselectedAlpha(100);
		monthGallery1.setUnselectedAlpha(100);
		yearGallery1.setUnselectedAlpha(100);
		dayGallery2.setUnselectedAlpha(100);
		monthGallery2.setUnselectedAlpha(100);
		yearGallery2.setUnselectedAlpha(100);
										
		String monthNames[] = {
				this.getResources().getString(R.string.ene),
				this.getResources().getString(R.string.feb),
				this.getResources().getString(R.string.mar),
				this.getResources().getString(R.string.abr),
				this.getResources().getString(R.string.may),
				this.getResources().getString(R.string.jun),
				this.getResources().getString(R.string.jul),
				this.getResources().getString(R.string.ago),
				this.getResources().getString(R.string.sep),
				this.getResources().getString(R.string.oct),
				this.getResources().getString(R.string.nov),
				this.getResources().getString(R.string.dic) };

		String dayNames[]   = this.getResources().getStringArray(R.array.dias_array);
		String yearNames[]  = this.getResources().getStringArray(R.array.annos_array);
		this.monthNames = monthNames;
		this.dayNames   = dayNames;
		this.yearNames  = yearNames;
		

		// One adapter of each kind is shared by the first and second date galleries, so both
		// pickers offer identical day, month and year lists.
		PeriodDayAdapter dayAdapter = new PeriodDayAdapter(this, this, R.layout.elemento_galeria_dia1, R.id.mesYAnnoCalendario, dayNames);
		MonthGalleryAdapter monthAdapter = new MonthGalleryAdapter(this, this, R.layout.elemento_galeria_mes1, R.id.mesYAnnoCalendario, monthNames);
		PeriodYearAdapter yearAdapter = new PeriodYearAdapter(this, this, R.layout.elemento_galeria_anno1, R.id.mesYAnnoCalendario, yearNames);
		
		dayGallery1.setAdapter(dayAdapter);
		monthGallery1.setAdapter(monthAdapter);
		yearGallery1.setAdapter(yearAdapter);
		dayGallery2.setAdapter(dayAdapter);
		monthGallery2.setAdapter(monthAdapter);		
		yearGallery2.setAdapter(yearAdapter);
		
		
		
		// Initial positions are only applied when there are results. The first date takes
		// AppHelper.selectedDateParts and the second takes todayDateParts, each part parsed as a
		// gallery index. A non-numeric part would throw a NumberFormatException here.
		if(!RefuelHistory.noResults) {
		dayGallery1.setSelection(Integer.parseInt(AppHelper.selectedDateParts[0]));
		monthGallery1.setSelection(Integer.parseInt(AppHelper.selectedDateParts[1]));
		yearGallery1.setSelection(Integer.parseInt(AppHelper.selectedDateParts[2]));
		
		dayGallery2.setSelection(Integer.parseInt(AppHelper.todayDateParts[0]));
		monthGallery2.setSelection(Integer.parseInt(AppHelper.todayDateParts[1]));
		yearGallery2.setSelection(Integer.parseInt(AppHelper.todayDateParts[2]));	
		}
		
		// The date listener is attached only after the initial selections have been made.
		dayGallery1.setOnItemSelectedListener(dateListener);
		monthGallery1.setOnItemSelectedListener(dateListener);
		yearGallery1.setOnItemSelectedListener(dateListener);		
		dayGallery2.setOnItemSelectedListener(dateListener);
		monthGallery2.setOnItemSelectedListener(dateListener);
		yearGallery2.setOnItemSelectedListener(dateListener);

		tabLayout     = (LinearLayout)    findViewById(R.id.tab_3_estadisticas);
		leftArrow 		= (ImageView)	    findViewById(R.id.animatio_hacia_izquierda);	
		leftArrow.setImageResource(R.drawable.flecha_amarilla_izquierda);
		leftArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
		rightArrow 		= (ImageView)	    findViewById(R.id.animatio_hacia_derecha);
		rightArrow.setImageResource(R.drawable.flecha_amarilla_derecha);
		rightArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);
		leftArrowFrame 		= (ImageView)       findViewById(R.id.animatio_hacia_izquierda_marco);
		leftArrowFrame.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
		leftArrowFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
		rightArrowFrame 	= (ImageView)       findViewById(R.id.animatio_hacia_derecha_marco);
		rightArrowFrame.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
		rightArrowFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);
		
		screenWidth = AppHelper.getScreenWidth(this);
				
		// The loading message is given a pixel height equal to the integer screen width.
		loadingData.setHeight(screenWidth.intValue());

		frame			= (FrameLayout) 	findViewById(android.R.attr.theme);
		// Two separate FILL_PARENT parameter objects are built. The ready one is reused for the
		// ready panel, the no-data panel and the gray chart image.
		FrameLayout.LayoutParams paramsWaitingLayout =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams paramsReadyLayout =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		chartHelper  = new RefuelHistory(this);
		
		// With results, the spinner and the waiting panel are visible, and the ready panel,
		// no-data panel and gray image are hidden. Without results, the spinner and waiting panel
		// are hidden, and the no-data panel and gray image are shown. In both cases the ready
		// panel starts hidden.
		if(!RefuelHistory.noResults) {
			progressBar = (ProgressBar) findViewById(android.R.attr.label);
			progressBar.setVisibility(ProgressBar.VISIBLE);		
			//Layout 2: Esperando
			waitingPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso2_esperando);
			waitingPanel.setLayoutParams(paramsWaitingLayout);
			waitingPanel.setVisibility(View.VISIBLE);
			//Layout 3: Listo
			readyPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso3_listo);
			readyPanel.setLayoutParams(paramsReadyLayout);
			readyPanel.setVisibility(View.GONE);
			//Layout 4: "No hay datos"
			noDataPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso4_noHayDatos);
			noDataPanel.setLayoutParams(paramsReadyLayout);
			noDataPanel.setVisibility(View.GONE);
			grayStatistics = (ImageView) findViewById(R.id.estadisticas_gris);
			grayStatistics.setLayoutParams(paramsReadyLayout);
			grayStatistics.setVisibility(View.GONE);
		}
		else {
			progressBar = (ProgressBar) findViewById(android.R.attr.label);
			//No mostramos la rueda de espera de carga
			progressBar.setVisibility(ProgressBar.GONE);		
			//Layout 2: Esperando
			waitingPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso2_esperando);
			waitingPanel.setLayoutParams(paramsWaitingLayout);
			waitingPanel.setVisibility(View.GONE);
			//Layout 3: Listo
			readyPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso3_listo);
			readyPanel.setLayoutParams(paramsReadyLayout);
			readyPanel.setVisibility(View.GONE);
			//Layout 4: "No hay datos"
			noDataPanel = (RelativeLayout) findViewById(R.id.paraWebYProgreso4_noHayDatos);
			noDataPanel.setLayoutParams(paramsReadyLayout);
			noDataPanel.setVisibility(View.VISIBLE);
			//Mostramos la gráfica gris porque no hay datos que mostrar:
			grayStatistics = (ImageView) findViewById(R.id.estadisticas_gris);
			grayStatistics.setLayoutParams(paramsReadyLayout);
			grayStatistics.setVisibility(View.VISIBLE);
		}
				
		// The second calendar gallery uses the graph selection listener rather than the date
		// listener.
		calendarGallery2 = (Gallery) findViewById(R.id.galeria_calendario2);
		calendarGallery2.setOnItemSelectedListener(galeria2Listener);
		
		progressBarView = (BarraProgresoView)findViewById(R.id.configuracion_inicial_progreso3);
		progressBarView.setProgress(1, 6);
	}

	//Método que construye una cadena de texto que al introducirla en el navegador
	//genera una imagen que contiene una gráfica basada en los parametros elegidos:	
	public String buildChartUrl(String dataSet, String chartTitle, String lineColours) 
	{
		// Both calendar instants are converted from milliseconds to whole seconds by integer
		// division, before being passed as the interval bounds to loadFiltered. For example,
		// 86400999 ms becomes 86400 s.
		long ms1, ms2;
		ms1 = Long.valueOf(startCalendar.getTimeInMillis());		
		ms2 = Long.valueOf(endCalendar.getTimeInMillis());
		
		ms1 /= 1000;
		ms2 /= 1000;
		
		String result = "";
		String str = "";

		// After filtering, the static noResults flag decides the outcome. When it is set, str
		// stays empty and the method returns an empty string, so callers must handle "" as "no
		// chart".
		chartHelper.loadFiltered("Intervalo", ms1,ms2, null, 0);
		if(!RefuelHistory.noResults) {
		String[] mycolumn = chartHelper.computeColumn(dataSet);
		
		// The column values are joined with commas, with none after the last, so ["3","5","2"]
		// becomes "3,5,2" for the chd data parameter.
		int index2 = 0;
		for(String row: mycolumn) 
		{
			if(index2 != mycolumn.length - 1) 
				result = result.concat(row + ",");
			else
				result = result.concat(row);
			index2++;
		}		
		// parseValues is called for its side effects. It sets minValue and maxValue, which the
		// y-axis range and the chds scaling below both read, so it must run before those strings
		// are built.
		parseValues(mycolumn);

		String x = "&chxl=0:" + chartHelper.formatDates(); //Eje X
		// The float bounds are concatenated with Java's default float formatting, so values of 1.4
		// and 5.25 give "&chxr=1,1.4,5.25".
		String y = "&chxr=1," + minValue + "," + maxValue; //Eje Y (rango)
		// screenWidth holds the value from AppHelper.getScreenWidth; the chart height is that
		// value minus 20%, rounded, so 480 gives "&chs=480x384".
		String width = "&chs=" + screenWidth.intValue() + "x" + (screenWidth.intValue() - Math.round((screenWidth.intValue() * 0.2F)));		
		String colours = "&chco=" + lineColours;
		String rango = "&chds=" + minValue + "," + maxValue; //Rango
		String data = "&chd=t:" + result;
		String title = "&chtt=" + chartTitle;
		
		// The fixed styling parameters are joined with the computed axis labels, range, size,
		// colours, data and title into one query string. chartTitle and lineColours are inserted
		// exactly as the caller passes them.
		str = 	"http://chart.apis.google.com/chart" + 
		"?chf=a,s,000000CD|bg,lg,0,FFFFFF00,0" + //Fondo transparente. CD = "codigo de opacidad"
		x + 
		y +
		"&chxs=0,FFFFFF,9,0,lt,FFFFFF|1,FFFFFF,11.5,0,lt,FFFFFF" +        //Formato de los Ejes
		"&chxt=x,y" +                           //Ejes visibles
		"&chbh=a,0,10" +                        //Separador barras
		width +                                    //Tamaño
		"&cht=bvg" +                            //Tipo de gráfico: barras verticales agrupadas
		colours +                   //Colores de las barras
		rango +
		data +                                     //Datos
		"&chdl=Repostajes" +                              //Leyenda
		"&chdlp=b" +                          //Posición de la leyenda
		"&chg=0,9" +                          //Cuadrícula horizontal
		"&chm=D,FF9900,0,0,5,1|r,FFFFFF,0,0.01,0|R,FFFFFF,0,0.01,0" +                       //Marcadores
		title +
		"&chma=0,0,0,45" +                      //Márgenes del gráfico
		"&chts=FFFFFF,19";                      //Formato del título
		}
		
		return str;

	}

	public String parseValues(String[] array) 
	{
		float Y;
		// Each string is parsed into a boxed Float. A value that is not a number throws a
		// NumberFormatException, which is not caught here.
		Float[] myfloats = new Float[array.length];

		String result = "";

		for (int i = 0; i < myfloats.length; i++){
			myfloats[i] = Float.parseFloat(array[i]);
		}

		// Sorting ascending puts the smallest value first and the largest last, which the two
		// index reads below depend on. Float's natural ordering places any NaN at the end.
		Arrays.sort(myfloats);

		//Con el array vacío se lanza ArrayIndexOutOfBoundsException en la siguiente línea.
		try {
			// The lower bound is 70% of the minimum and the upper bound is 105% of the maximum.
			// For ["3","5","2"], sorting gives 2, 3, 5, so minValue is about 1.4 and maxValue is
			// 5.25. When the array is empty, both fields keep the values from the previous call.
			minValue = 0.7f * myfloats[0];
			Y = 1.05f * myfloats[myfloats.length -1];
			maxValue = Y;
			System.out.println(minValue + ", " + maxValue + "::" + minValue + ", " + Y);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			// When there is no data, the chart, the date pickers, the arrow and the calculate
			// button are hidden, and the back button and the loading text are shown.
			chartView   	    .setVisibility(View.GONE);
			galleryContainer    .setVisibility(View.GONE);
			table   		    .setVisibility(View.GONE);
			backButton	  	    .setVisibility(View.VISIBLE);
			calculateButton     .setVisibility(View.GONE);
			loadingData         .setVisibility(View.VISIBLE);
			date1Container      .setVisibility(View.GONE);
			date2Container      .setVisibility(View.GONE);
			arrowBetweenCalendars.setVisibility(View.GONE);
		}

		// In this class hasValues is only ever cleared, here. Once an empty column is seen, it
		// stays false for the activity's lifetime.
		if(myfloats.length == 0) 
			hasValues = false;

		// result is never reassigned, so the returned string is always empty. The useful output is
		// the min and max fields and hasValues.
		return result;
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflating the menu resource and returning true makes the options menu appear.
		MenuInflater inflater = getMenuInflater();		inflater.inflate(R.menu.estadisticas_menu, menu);

		return true;	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result;

		// The help item opens the dialog and reports the event as handled. Every other item goes
		// to the default Activity handling.
		switch (item.getItemId()) 
		{
		case R.id.boton_menu_ayuda:
			showHelpDialog();			
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}	

	//Si el usuario pulsa sobre la opción "Ayuda" se muestra este cuadro de diálogo:
	protected void showHelpDialog() 
	{  
		LayoutInflater factory = getLayoutInflater();
		// The layout is inflated with no parent and without attaching, since the dialog becomes
		// its container through setView.
		View statsHelpDialog = factory.inflate(R.layout.menu_ayuda_estadisticas, null, false);

		TextView credits = (TextView)statsHelpDialog.findViewById(R.id.about_credits);

		// The dialog gets an icon, a title and the inflated help view but no buttons. It is
		// dismissed through the default cancel behaviour, such as the back key.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.info_toast71x71);
		builder.setTitle(R.string.menu_ayuda_estadisticas);
		builder.setView(statsHelpDialog);			
		builder.create();
		builder.show();		
	}
	
}
