package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Screen where the user picks a trip origin and destination. It also shows how far the assumed
 * tank level reaches. Every input value comes from the launching intent's extras.
 */
public class seleccion_viaje extends Activity {
	
	// Contexto
	Context contexto;              

    // Extras de la actividad
    double latitudInicial;
    double longitudInicial;
    int tipoCombustible;
    int criterioOrdenacion;
    boolean filtrarTipoVenta;
    boolean filtrarHorario;
    int depositoLitros;
    float consumoMedio;
    String primerId;
    String segundoId;
    int primerValor;
    int segundoValor;
    int tercerValor;
    
    // Variables de la actividad
    ImageView seleccionOrigenMiUbicacion;
    ImageView origenMapaSeleccion;
    ImageView destinoMapaSeleccion;
    
    MarcadorGasolinaView marcadorGasolina;
   
    // Coordenadas del origen (arranca desde la ubicacion actual) y destino
    double latitudOrigen;
    /**
     * Starts true because the origin is the current location until a map pick clears it.
     */
    boolean origenSeleccionado = true;
    double longitudOrigen;
    double latitudDestino;
    double longitudDestino;
            
    // Texto con la direccion del origen
    String direccionOrigen;
    String direccionDestino;
    
    // Indica si el origen ya ha sido definido, el destino tambien
    boolean origenDefinido = false;
    boolean destinoDefinido = false;
    
    // Controla si el marcador esta desplegado o no
	boolean marcadorActivo = false;
	
	// Se normaliza el formato de texto para la distancia
	String patronDistancia = "0.0";
    /**
     * One decimal place, e.g. 50 → "50.0" and 412.5 → "412.5".
     */
    DecimalFormat formatoDistancia = new DecimalFormat(patronDistancia);
    
    // Se normaliza el formato para la cantidad de combustible restante
    String patronCantidad = "0.00";
    /**
     * Two decimal places, e.g. 25 → "25.00".
     */
    DecimalFormat formatoCantidad = new DecimalFormat(patronCantidad);
    
    // Nivel del deposito, arranca siendo del 50%
	float porcentajeDeposito = (float)0.50;
	
	// Texto con el porcentaje del deposito
	TextView capacidadDepositoTexto;
	TextView depositoTexto;
	TextView cantidadDepositoTexto;
	TextView porcentajeDepositoTexto;
	TextView distanciaTexto;
	TextView seleccioneOrigenTexto;
	TextView seleccioneDestinoTexto;
	TextView origenTexto;
	TextView origenLatitudTexto;
	TextView origenLongitudTexto;	
	TextView destinoTexto;
	TextView destinoLatitudTexto;
	TextView destinoLongitudTexto;

    int[] ubicacionVista;
    
	// Vista de la actividad
	View vistaPrincipal;
	
	// Animaciones
	Animation animacionParpadeo;
	Animation animacionFija;
    
    // Botones de la actividad
	Button botonOrigenMiUbicacion;
	Button botonOrigenMapa;
	Button botonDestinoMapa;
	Button botonAceptar;
	Button botonModoCalculo;
	Button botonModoInformacion;
	
	// Listeners
	private View.OnClickListener miUbicacionListener = new SelectOriginClickListener(this);
	private View.OnClickListener origenMapaListener = new LaunchOriginMapClickListener(this);
	private View.OnClickListener destinoMapaListener = new LaunchDestinationMapClickListener(this);
	private View.OnClickListener aceptarListener = new ReturnTripResultClickListener(this);
	private View.OnClickListener modoCalculoListener = new CalculationModeNoOpClickListener(this);
	private View.OnClickListener modoInformacionListener = new InformationModeClickListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    contexto = this;
	    
	    // Guardamos en memoria el nombre del paquete
		AppHelper.storePackageName(contexto);
	    
	    // Bundle (atajo para cargar los extras)
	    Bundle extras = getIntent().getExtras();
	    
	    // Cargamos los extras
	    latitudInicial = extras.getDouble("latitud");
	    // Keys missing from the bundle read as 0, false or null. The bundle itself must exist, or
	    // these reads throw.
	    longitudInicial = extras.getDouble("longitud");
	    tipoCombustible = extras.getInt("combustible");
	    criterioOrdenacion = extras.getInt("criterio_ordenacion");
	    filtrarTipoVenta = extras.getBoolean("filtrar_tipo_venta");
	    filtrarHorario = extras.getBoolean("filtrar_horario");
	    depositoLitros = extras.getInt("deposito");
	    consumoMedio = extras.getFloat("consumo_medio");
	    primerId = extras.getString("id1");
	    segundoId = extras.getString("id2");
	    primerValor = extras.getInt("v1");
	    segundoValor = extras.getInt("v2");
	    tercerValor = extras.getInt("v3");
	    
	    // Se asigna el layout correspondiente a esta actividad
	    setContentView(R.layout.seleccion_viaje);
	    
	    // Vista de la actividad
	    vistaPrincipal = findViewById(R.id.seleccion_viaje);
	    
	    // Insertamos el listener de eventos para deslizar los dedos sobre el deposito
	    final FuelGaugeTouchListener listener = new FuelGaugeTouchListener(this);
	    // The drag on the gauge is caught on the whole root view, not on the gauge widget.
	    vistaPrincipal.setOnTouchListener(listener);
	    
	    // Coordenadas de la vista
	    this.ubicacionVista = new int[2];
	    
	    // Inicializamos los botones con sus listeners
	    botonOrigenMiUbicacion = (Button)findViewById(R.id.seleccion_viaje_boton_origen_mi_ubicacion);
	    botonOrigenMiUbicacion.setOnClickListener(miUbicacionListener);
	    
	    botonOrigenMapa = (Button)findViewById(R.id.seleccion_viaje_boton_origen_mapa);
	    botonOrigenMapa.setOnClickListener(origenMapaListener);
	    
	    botonDestinoMapa = (Button)findViewById(R.id.seleccion_viaje_boton_destino_mapa);
	    botonDestinoMapa.setOnClickListener(destinoMapaListener);
	    
	    botonAceptar = (Button)findViewById(R.id.seleccion_viaje_boton_aceptar);
	    botonAceptar.setOnClickListener(aceptarListener);
	    
	    botonModoCalculo = (Button)findViewById(R.id.seleccion_viaje_boton_modo_calculo);
	    botonModoCalculo.setOnClickListener(modoCalculoListener);
	    
	    botonModoInformacion = (Button)findViewById(R.id.seleccion_viaje_boton_modo_informacion);
	    botonModoInformacion.setOnClickListener(modoInformacionListener);

	    // Se asocian los iconos a sus objetos ImageView respectivos
	    seleccionOrigenMiUbicacion =  (ImageView)findViewById(R.id.seleccion_viaje_seleccion_origen_mi_ubicacion);
	    origenMapaSeleccion = (ImageView)findViewById(R.id.seleccion_viaje_seleccion_origen_mapa);
	    destinoMapaSeleccion = (ImageView)findViewById(R.id.seleccion_viaje_seleccion_destino_mapa);
	    
	    // Inicialimente se selecciona origen a traves de la ubicacion actual, este icono es el unico que nos interesa cargar
	    seleccionOrigenMiUbicacion.setImageResource(R.drawable.seleccion_viaje_seleccionado);
	    
	    // Capacidad del deposito
        capacidadDepositoTexto = (TextView)findViewById(R.id.seleccion_viaje_capacidad_deposito);
        // The capacity is an int shown with one decimal, e.g. 50 → "50.0 l".
        capacidadDepositoTexto.setText(formatoDistancia.format(this.depositoLitros) + " l");
        
        // Consumo medio 
        capacidadDepositoTexto = (TextView)findViewById(R.id.seleccion_viaje_consumo_medio);
        // From here on, capacidadDepositoTexto points at the average consumption view, not the
        // capacity view.
        capacidadDepositoTexto.setText(formatoDistancia.format(this.consumoMedio) + " l/100");
        
        // Distancia que se puede recorrer del porcentaje al que esta el deposito
        distanciaTexto = (TextView)findViewById(R.id.seleccion_viaje_distancia);
        // Range in km = tank fraction × litres / (litres per 100 km) × 100, e.g. 0.5 × 50 / 5 ×
        // 100 = "500.0 km". This is float math, so a consumption of 0 gives Infinity (NaN when the
        // capacity is also 0) instead of an exception.
        distanciaTexto.setText(formatoDistancia.format((porcentajeDeposito * depositoLitros / consumoMedio * 100)) + " km");
        
        // Texto con el porcentaje del deposito
        porcentajeDepositoTexto = (TextView)findViewById(R.id.seleccion_viaje_porcentaje_deposito);
        // The cast truncates rather than rounds, so 0.50 → "50%".
        porcentajeDepositoTexto.setText((int)(porcentajeDeposito * 100) + "%");
        
        // Texto con la capacidad restante del deposito
        cantidadDepositoTexto = (TextView)findViewById(R.id.seleccion_viaje_cantidad_deposito);
        // Litres left, e.g. 50 × 0.5 → "25.00 l".
        cantidadDepositoTexto.setText(formatoCantidad.format(depositoLitros * porcentajeDeposito) + " l");
		
        // Las coordenadas del origen se inician con la ubicacion actual
        this.latitudOrigen = this.latitudInicial;
        // The origin starts at the launch position, so a trip can be set up without picking an
        // origin.
        this.longitudOrigen = this.longitudInicial;
        
        // Texto con el nombre del origen
        origenTexto = (TextView)findViewById(R.id.seleccion_viaje_origen);
        
        // Called synchronously on the main thread, so onCreate waits for the address.
        this.direccionOrigen = AppUtils.reverseGeocode(this.latitudOrigen, this.longitudOrigen, this);
        origenTexto.setText(this.direccionOrigen);
        
        // Latitud del origen
        origenLatitudTexto = (TextView)findViewById(R.id.seleccion_viaje_origen_latitud);
        origenLatitudTexto.setText(AppUtils.formatLatitude(this.latitudOrigen));
        
        // Longitud del origen
        origenLongitudTexto = (TextView)findViewById(R.id.seleccion_viaje_origen_longitud);
        origenLongitudTexto.setText(AppUtils.formatLongitude(this.longitudOrigen));
        
        // Longitud del origen
        origenLongitudTexto = (TextView)findViewById(R.id.seleccion_viaje_origen_longitud);
        
        // Texto con el nombre del destino
        destinoTexto = (TextView)findViewById(R.id.seleccion_viaje_destino);
        
        // Latitud del destino
        destinoLatitudTexto = (TextView)findViewById(R.id.seleccion_viaje_destino_latitud);
        
        // Longitud del destino
        destinoLongitudTexto = (TextView)findViewById(R.id.seleccion_viaje_destino_longitud);
        
        // Marcador de gasolina 
		marcadorGasolina = (MarcadorGasolinaView)findViewById(R.id.seleccion_viaje_marcador_gasolina);

		// Se muestra o no el marcador de gasolina
		if (marcadorActivo == false){
			// marcadorActivo still holds its initial false here, so onCreate always takes this
			// grey branch.
			marcadorGasolina.setData(false);
			
			// Color de la distancia, texto del porcentaje del deposito, texto de la cantida del deposito
			distanciaTexto.setTextColor(contexto.getResources().getColor(R.color.gris));
			porcentajeDepositoTexto.setTextColor(contexto.getResources().getColor(R.color.gris));
			cantidadDepositoTexto.setTextColor(contexto.getResources().getColor(R.color.gris));
		}else{
			marcadorGasolina.setData(true);

			// Color de la distancia, texto del porcentaje del deposito, texto de la cantida del deposito
			distanciaTexto.setTextColor(contexto.getResources().getColor(R.color.rojo));
			porcentajeDepositoTexto.setTextColor(contexto.getResources().getColor(R.color.rojo));
			cantidadDepositoTexto.setTextColor(contexto.getResources().getColor(R.color.rojo));
		}
		
		
		// Cargamos las animaciones (parpadeo y estatico)
		animacionParpadeo = AnimationUtils.loadAnimation(this, R.anim.parpadeo);
		// These must stay above the startAnimation calls below, which use both animations.
		animacionFija = AnimationUtils.loadAnimation(this, R.anim.fijo);
		
        // Animacion del marcador de gasolina
        depositoTexto = (TextView)findViewById(R.id.seleccion_viaje_deposito);
        
        // Seleccionar ubicacion de origen
        seleccioneOrigenTexto = (TextView)findViewById(R.id.seleccion_viaje_seleccione_origen);
        
        // Seleccionar ubicacion de destino
        seleccioneDestinoTexto = (TextView)findViewById(R.id.seleccion_viaje_seleccione_destino);
        
        // Si el marcador del deposito esta activo entonces se carga en la animacion del marcador
        if (marcadorActivo == true)
        	depositoTexto.startAnimation(animacionParpadeo);
        
        // Si el origen no esta definido, comienza la animacion correspondiente
        if (origenDefinido == false)
        	seleccioneOrigenTexto.startAnimation(animacionParpadeo);
        
        // Si el destino no esta definido, comienza la animacion correspondiente
        if (destinoDefinido == false)
        	seleccioneDestinoTexto.startAnimation(animacionParpadeo); 
        
    }
	

		
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Only result code 0 (RESULT_CANCELED) is ignored. Any other result, RESULT_OK included,
		// is read as a picked location.
		switch(resultCode) {
			case RESULT_CANCELED: { // Actividad cancelada
						break;
			}
			default: {

				// Datos de la ubicacion especificada
				double latitud, longitud;
				String nombre;
				
				// Request code 4 is handled as an origin pick and 5 as a destination pick. Other
				// codes change nothing. Both expect data carrying "latitud", "longitud" and
				// "direccion" extras.
				switch(requestCode) { 
					case 4:{ // OPCIONES ORIGEN
							// Al seleccionar ubicacion de origen se desactiva la opcion de su ubicacion actual
							origenSeleccionado = false;
							// Clearing the bitmap removes the tick from "my location", so only the
							// map choice shows as selected.
							seleccionOrigenMiUbicacion.setImageBitmap(null);
							origenMapaSeleccion.setImageResource(R.drawable.seleccion_viaje_seleccionado);

			                // Averiguamos los datos de la ubicacion
			                Bundle extras = data.getExtras();
			
			                // Latitud 
			                latitud = extras.getDouble("latitud");
			
			                // Longitud
			                longitud = extras.getDouble("longitud");
			                
			                // Nombre de origen
			                nombre = extras.getString("direccion");  
			                                                                        
			                // Cargamos la ubicacion en las coordenadas del origen
			                latitudOrigen = latitud;
			                longitudOrigen = longitud;
			                direccionOrigen = nombre;
			                
			                // Se indica que el origen ya ha sido definido mediante su ubicacion en el mapa
			                origenDefinido = true;
			        
			                // Direccion
			                origenTexto.setText(direccionOrigen);
			        
			                // Latitud
			                origenLatitudTexto.setText(AppUtils.formatLatitude(latitudOrigen));
			        
			                // Longitud
			                origenLongitudTexto.setText(AppUtils.formatLongitude(longitudOrigen));  
			                                        
		        			// Si ya has seleccionado origen y destino, se activa el boton aceptar
		        			if(origenDefinido && destinoDefinido){
		            			// This only enables the button. Nothing in this class disables it
		            			// again.
		            			botonAceptar.setEnabled(true);
		            		}
		        			
		        			// Se modifica la animacion de seleccionar origen, se quedara fija
		                    seleccioneOrigenTexto.startAnimation(animacionFija);
		                    
		                    // Si el destino no ha sido definido, se carga la animacion de seleccionar destino
		                    if (destinoDefinido == false)
		                    	seleccioneDestinoTexto.startAnimation(animacionParpadeo);
		                                                                              
							break;
					}
					case 5:{ // OPCIONES DESTINO
							// Se marca la seleccion del destino en el mapa
							destinoMapaSeleccion.setImageResource(R.drawable.seleccion_viaje_seleccionado);
			
			                // Averiguamos los datos de la ubicacion
			                Bundle extras = data.getExtras();
			
			                // Latitud 
			                latitud = extras.getDouble("latitud");
			
			                // Longitud
			                longitud = extras.getDouble("longitud");
			                
			                // Nombre del destino
			                nombre = extras.getString("direccion");  
			                                                                        
			                // Cargamos la ubicacion en las coordenadas del destino
			                latitudDestino = latitud;
			                longitudDestino = longitud;
			                direccionDestino = nombre;
			                
			                // Se indica que el destino ya ha sido definido mediante su ubicacion en el mapa
			                destinoDefinido = true;
			        
			                // Direccion
			                destinoTexto.setText(direccionDestino);
			        
			                // Latitud
			                destinoLatitudTexto.setText(AppUtils.formatLatitude(latitudDestino));
			        
			                // Longitud
			                destinoLongitudTexto.setText(AppUtils.formatLongitude(longitudDestino));
			                
			                // Se indica que el origen ya ha sido definido
			                origenDefinido = true;
			                
		        			// Si ya has seleccionado origen y destino, se activa el boton aceptar
		        			if(origenDefinido && destinoDefinido){
		            			// origenDefinido is forced true just above, so picking only a
		            			// destination enables the button. The origin is then the launch
		            			// position unless it was picked on the map.
		            			botonAceptar.setEnabled(true);
		            		}
							
		                    // Se modifica la animacion de seleccionar destino, se quedara fija
		                    seleccioneDestinoTexto.startAnimation(animacionFija);
		                    
		                    // Si el origen no ha sido definido, se carga la animacion de seleccionar origen
		                    if (origenDefinido == false)
		                    	seleccioneOrigenTexto.startAnimation(animacionParpadeo);
		        			
		                    break;
						}
				}   
				
				break;
			}
		}
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Cargamos el menu en pantalla
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.modo_viaje_menu, menu);
		
		// Se muestra el menu
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retornoManejador;
		
		// Only the help item is handled here. Every other item goes to the default handling.
		switch (item.getItemId()){
			case R.id.boton_menu_ayuda:
				mostrarAyuda();
				retornoManejador = true;
				break;
			default:
				retornoManejador = super.onOptionsItemSelected(item);
				break;
			}
		
		return retornoManejador;
	}
	
	protected void mostrarAyuda(){
		// Inflamos el layout de la ayuda en una vista
		LayoutInflater li = getLayoutInflater();
		// Inflated with no parent. The dialog becomes its container.
		View vistaAyuda = li.inflate(R.layout.menu_ayuda_modo_viaje, null, false);
		        
		// Se crea la alerta
		AlertDialog.Builder respuestaAyuda = new AlertDialog.Builder(this);
		
		// Icono de la ventana de dialogo, titulo y contenido (vistaAyuda)
		respuestaAyuda.setIcon(R.drawable.info_toast71x71);
		respuestaAyuda.setTitle(R.string.menu_ayuda_modo_viaje);

		respuestaAyuda.setView(vistaAyuda);
				
		// Se crea el cuadro de dialogo y se muestra
		respuestaAyuda.create();
		respuestaAyuda.show();
	}

}
