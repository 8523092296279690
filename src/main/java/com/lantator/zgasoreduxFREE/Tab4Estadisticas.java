/*
 * Statistics tab that draws the refuel history as a bar chart served by the Google Chart API.
 * onCreate sets up the arrow images and their animations, reads the screen width, creates the
 * RefuelHistory and checks connectivity. With no results or no network it shows only the no-data
 * panel and grey image; otherwise it shows the progress bar and waiting panel and starts a
 * Tab4ChartLoader thread. generarUrlGrafico loads every record, joins one column into the chart
 * data and calls calcularEscala, which leaves the Y-axis bounds in minValor and maxValor for the
 * URL it then assembles.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class Tab4Estadisticas extends Activity {
	  
	LinearLayout layoutTab;
	ImageView flechaIzquierda, flechaDerecha, flechaIzquierdaMarco, flechaDerechaMarco;
	Animation animFlechaIzquierda, animFlechaDerecha, animFlechaIzquierdaMarco, animDerechaMarco;
	
	/**
	 * Screen width from AppHelper; it sets both the loading text height and the chart pixel size.
	 */
	Float anchoPantalla;
	
	Gallery galeriaCalendario; 
	ImageView imagenEstadisticasGris;
	Activity actividad;
	
	RefuelHistory datos;
	FrameLayout contenedor;
	
	RelativeLayout panelEsperando, panelListo, panelNoHayDatos;
	
	ProgressBar barraCargando;
	TextView textoCargando;
	BarraProgresoView barraProgreso;
	
	Thread hiloCarga;
	String [] etiquetas = new String[3];
	int indice = 0;
	String textoAnterior = "";
	boolean cargando = false;
	boolean primeraVez = true;
	
	int alturaBarra = 90;
	int anchoBarra = 90;
	/**
	 * Written by calcularEscala and read by generarUrlGrafico for the axis range and data scaling,
	 * so calcularEscala must run first.
	 */
	float maxValor;
	float minValor;
	
	String[] urlsGraficos = new String[6];
	
	Bitmap imagenFondo = null;
	WebView[] vistasWeb = new WebView[6];
	Bitmap[] imagenesGrafico = new Bitmap[6];
	
	Tab4GalleryAdapter adaptadorGraficos;
	
	/**
	 * A Handler built with no Looper argument is bound to the thread that creates the activity,
	 * the UI thread, so Runnables posted to it from any thread run there.
	 */
	final Handler manejador = new Handler();
	
	final Runnable tareaActualizar = new Tab4ViewsUpdater(this);
	
	private AdapterView.OnItemSelectedListener oyenteGaleria = new Tab4SpinnerListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);
    	
		// Window features must be requested before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.pestanna_4_estadisticas);
		actividad =  this;
		
		layoutTab = (LinearLayout)findViewById(R.id.tab_4_estadisticas);
		
		// Flecha izquierda
		flechaIzquierda = (ImageView)findViewById(R.id.animatio_hacia_izquierda);
		flechaIzquierda.setImageResource(R.drawable.flecha_amarilla_izquierda);
		animFlechaIzquierda = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
		// Flecha derecha
		flechaDerecha = (ImageView)findViewById(R.id.animatio_hacia_derecha);
		flechaDerecha.setImageResource(R.drawable.flecha_amarilla_derecha);
		animFlechaDerecha = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);
		// Flecha izquierda marco
		flechaIzquierdaMarco = (ImageView)findViewById(R.id.animatio_hacia_izquierda_marco);
		flechaIzquierdaMarco.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
		animFlechaIzquierdaMarco = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
		// Flecha derecha marco
		flechaDerechaMarco = (ImageView)findViewById(R.id.animatio_hacia_derecha_marco);
		flechaDerechaMarco.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
		animDerechaMarco = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);
		
		anchoPantalla = AppHelper.getScreenWidth(this);
		
		textoCargando = (TextView)findViewById(R.id.cargando_datos);
		// The loading text is made as tall as the screen is wide, with the float width truncated
		// to int pixels.
		textoCargando.setHeight(anchoPantalla.intValue());
		
		contenedor = (FrameLayout)findViewById(android.R.attr.theme);
		// Both parameter sets fill the parent; llpReducir goes only to the waiting panel,
		// llpExpandir to the other panels and the grey image.
		FrameLayout.LayoutParams llpReducir = new FrameLayout.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams llpExpandir = new FrameLayout.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		
		datos = new RefuelHistory(this);
		
		boolean goodNetwork = AppHelper.checkInternet(actividad, false);
		
		// Either condition alone is enough: a static noResults flag on RefuelHistory or a failed
		// connectivity check shows only the no-data panel and grey image.
		if (RefuelHistory.noResults == true || goodNetwork == false) {
			barraCargando = (ProgressBar)findViewById(android.R.attr.label);
			barraCargando.setVisibility(View.GONE);

			panelEsperando = (RelativeLayout)findViewById(R.id.paraWebYProgreso2_esperando);
			panelEsperando.setLayoutParams(llpReducir);
			panelEsperando.setVisibility(View.GONE);

			panelListo = (RelativeLayout)findViewById(R.id.paraWebYProgreso3_listo);
			panelListo.setLayoutParams(llpExpandir);
			panelListo.setVisibility(View.GONE);

			panelNoHayDatos = (RelativeLayout)findViewById(R.id.paraWebYProgreso4_noHayDatos);
			panelNoHayDatos.setLayoutParams(llpExpandir);
			panelNoHayDatos.setVisibility(View.VISIBLE);

			imagenEstadisticasGris = (ImageView)findViewById(R.id.estadisticas_gris);
			imagenEstadisticasGris.setLayoutParams(llpExpandir);
			imagenEstadisticasGris.setVisibility(View.VISIBLE);
		} else {
			barraCargando = (ProgressBar)findViewById(android.R.attr.label);
			barraCargando.setVisibility(View.VISIBLE);
			
			panelEsperando = (RelativeLayout)findViewById(R.id.paraWebYProgreso2_esperando);
			panelEsperando.setLayoutParams(llpReducir);
			panelEsperando.setVisibility(View.VISIBLE);
			
			panelListo = (RelativeLayout)findViewById(R.id.paraWebYProgreso3_listo);
			panelListo.setLayoutParams(llpExpandir);
			panelListo.setVisibility(View.GONE);
			
			panelNoHayDatos = (RelativeLayout)findViewById(R.id.paraWebYProgreso4_noHayDatos);
			panelNoHayDatos.setLayoutParams(llpExpandir);
			panelNoHayDatos.setVisibility(View.GONE);

			imagenEstadisticasGris = (ImageView)findViewById(R.id.estadisticas_gris);
			imagenEstadisticasGris.setLayoutParams(llpExpandir);
			imagenEstadisticasGris.setVisibility(View.GONE);
		}
        
		galeriaCalendario = (Gallery)findViewById(R.id.galeria_calendario4);
		galeriaCalendario.setOnItemSelectedListener(oyenteGaleria);

		barraProgreso = (BarraProgresoView)findViewById(R.id.configuracion_inicial_progreso4);
		barraProgreso.setProgress(1, 6);
			  
		// Besides building the price URL, this call runs loadFiltered and, when there are results,
		// calcularEscala, so minValor and maxValor are set before the loader thread starts.
		generarUrlGrafico("precio", "", "");
		
		// The same test as above is repeated, so the loader thread starts only when there are
		// results and the network check passed.
		if (RefuelHistory.noResults == true || goodNetwork == false) {
			
		} else {
			hiloCarga = new Tab4ChartLoader(this);
			hiloCarga.start();
		}
    }

	/**
	 * Construye la URL de Google Chart con los valores de la columna indicada.
	 * @param columnaRegistro columna de la que se obtienen los datos
	 * @param t_Graph titulo del grafico
	 * @param colores color de las barras
	 * @return la URL del grafico, o una cadena vacia si no hay datos
	 */
	public String generarUrlGrafico(String columnaRegistro, String t_Graph, String colores) { 

		// Stays empty when noResults is true, so callers get "" for an empty history.
		String urlGrafico = "";
		
		// Cargar todos los registros sin filtrar
		datos.loadFiltered("Todos", 0, 0, null, 0);
		
		if (RefuelHistory.noResults == true) {
			
		} else {
			String[] registroOperazioa = datos.computeColumn(columnaRegistro);
			String t_Value = "";
			// Joins the values with commas and no trailing comma: ["40.5","38","42"] gives
			// "40.5,38,42".
			for (int i =0; i < registroOperazioa.length; i++) {
				if (i != registroOperazioa.length -1) {
					t_Value = t_Value.concat(registroOperazioa[i] + ","); 
				} else {
					t_Value = t_Value.concat(registroOperazioa[i]); 
				}
			}
			
			// Obtencion del minimo y el maximo de la lista de registro para el eje Y
			calcularEscala(registroOperazioa);
			// Captura de fechas para eje X
			String fechasString = datos.formatDates();
	
			String t_xAxis =   "&chxl=0:" + fechasString;
			// chxr sets the range of axis 1 (the Y axis) and chds scales the data to the same
			// bounds, so the bar heights and the axis labels agree.
			String t_YAxis =   "&chxr=1," + minValor + "," + maxValor;//minimo y maximo
			// Height is the width minus 20% of it, rounded: a 480 px screen gives 480 - 96, so
			// "&chs=480x384".
			String tamanoGrafico = "&chs=" + anchoPantalla.intValue() + "x" + (anchoPantalla.intValue() - Math.round(anchoPantalla.intValue() * 0.2f));
			String colorFondo = "&chco=" + colores;
			String varioEscala = "&chds=" + minValor + "," + maxValor;//minimo y maximo
			String varioDatos = "&chd=t:" + t_Value;
			String titulo = "&chtt=" + t_Graph;
			
			// cht=bvg asks for vertical grouped bars, chxt=x,y shows both axes, chdl with chdlp=b
			// puts the "Repostajes" legend at the bottom, and chtt/chts set the title and its
			// colour and size.
			urlGrafico =   "http://chart.apis.google.com/chart" 
						+ "?chf=a,s,000000CD|bg,lg,0,FFFFFF00,0"
						+ t_xAxis
						+ t_YAxis
						+ "&chxs=0,FFFFFF,9,0,lt,FFFFFF|1,FFFFFF,11.5,0,lt,FFFFFF"
						+ "&chxt=x,y"
						+ "&chbh=a,0,10"
						+ tamanoGrafico
						+ "&cht=bvg"
						+ colorFondo
						+ varioEscala
						+ varioDatos				
						+ "&chdl=Repostajes"
						+ "&chdlp=b"
						+ "&chg=0,9"
						+ "&chm=D,FF9900,0,0,5,1|r,FFFFFF,0,0.01,0|R,FFFFFF,0,0.01,0"
						+ titulo
						+ "&chma=0,0,0,45"
						+ "&chts=FFFFFF,19";
		}
		return (urlGrafico);
	}
	
	/** 
	 * Calcula el minimo y el maximo de la escala del eje Y del grafico a partir de los datos.
	 * 
	 * @param datos Datos en forma de array de Strings
	 * @return una cadena vacia
	 */
	public String calcularEscala(String [] datos) {
		
		// Float.parseFloat throws NumberFormatException on text that is not a number and
		// NullPointerException on null, so every entry must be numeric.
		Float[] rep = new Float[datos.length];
		
		for (int i = 0; i < rep.length; i++) {
			rep[i] = Float.parseFloat(datos[i]);
		}
		
		// After the ascending sort rep[0] is the smallest value and the last element the largest;
		// an empty array makes the next line throw ArrayIndexOutOfBoundsException.
		Arrays.sort(rep);
    	
    	// The axis starts below the smallest bar and ends just above the largest: values 38, 40.5
    	// and 42 give 38*0.7 = 26.6 and 42*1.05 = 44.1.
    	float minim = rep[0]*0.7f;
    	float maxim = rep[rep.length-1]*1.05f;
    	minValor = minim;
    	maxValor = maxim;
    	
    	System.out.println(minValor + ", " + maxValor + "::" + minim + ", " + maxim);
		
		// The result is always "", so callers use only the minValor and maxValor fields.
		return "";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.estadisticas_menu, menu);
	    // Returning true makes the inflated menu visible.
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    // The help item opens the dialog and consumes the event; every other item goes to the
	    // Activity default.
	    case R.id.boton_menu_ayuda:
	    	mostrarAyuda();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	/**
	 * Muestra el dialogo de ayuda de las estadisticas
	 * 
	 */
	protected void mostrarAyuda() {
		// Inflated with a null root, so the layout's root parameters are not applied until the
		// dialog hosts the view.
		LayoutInflater li = getLayoutInflater();
		//Llamando a LayoutInflater.inflate()
		View vistaAyuda = li.inflate(R.layout.menu_ayuda_estadisticas, null,false);
		
		TextView textCreditos = (TextView) vistaAyuda.findViewById(R.id.about_credits);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.info_toast71x71);
		builder.setTitle(R.string.menu_ayuda_estadisticas);
		builder.setView(vistaAyuda);
		builder.create();
		
		// show() builds the dialog from the builder and displays it.
		builder.show();
	}

}
