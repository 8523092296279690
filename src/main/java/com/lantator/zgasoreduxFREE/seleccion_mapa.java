package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class seleccion_mapa extends MapActivity{
	
	/** Contexto de la activity */
	Context context;
	/** Vista raiz de la activity */
	View rootView;
	/** Vista que visualiza el mapa */
	MapView mapView;
	/** Control que manipula la vista del mapa */
    MapController mapController;
    /** Capa de gestos sobre el mapa */
    MapGestureOverlay tapOverlay;
    /** Lista de capas superpuestas */
    List overlays;
    /** Capa que representa el puntero */
    PointerOverlay userOverlay;
	/** Icono del marcador */
    Drawable markerDrawable;
	
    String address;
    
    /** Tipo de mapa a usar */
    int mapType;
    
    /** Boton para acercar el mapa*/
    Button zoomInButton;
    /** Boton para alejar el mapa */
    Button zoomOutButton;
    /** Boton para aceptar la posicion indicada en el mapa*/
    Button acceptButton;
    
    Activity activity;
    
	/** Latitud seleccionada de la localizacion */
	double latitude = 0.0d;
	/** Longitud seleccionada de la localizacion */
	double longitude = 0.0d;
    
    LocationManager locationManager;
    
    /* Variables recibidas de la activity anterior */
    
	String firstId;
	String secondId;
    
    int firstValue;
    int secondValue;
    int thirdValue;
    
    /** Handler para montar los hilos para actualizar mapa */
    Handler handler = new Handler();
    /** Hilo periodico, parado al destruir la activity */
    PeriodicMapPostThread pThread;
    boolean running = true;
	/** Marca de tiempo de inicio */
	long startTime = 0;
	
	//Controladores para botones del layout
	
	/** Manejador de eventos para el boton de aumentar zoom*/
    private OnClickListener zoomInListener = new ZoomInClickListener(this);
    /** Manejador de eventos para el boton de disminuir zoom*/
    private OnClickListener zoomOutListener = new ZoomOutClickListener(this);
    /** Manejador de eventos para el boton de aceptar*/
    private OnClickListener acceptListener = new ReturnResultClickListener(this);
  	  	  	  			
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
         
        setContentView(R.layout.seleccion_mapa);  
       
        activity = this;
        context = this;
        
        rootView = findViewById(R.id.seleccion_mapa);
                
    	// Obtenemos una referencia al LocationManager
    	locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
    	
    	//LATITUDINAL Y LONGITUDINAL HAN DE PASARSE COMO PARAMETROS!
    	
    	//Localizacion-------------------------------------------------------

        //Obtenemos las variables enviadas desde la activity anterior

        Bundle extras = getIntent().getExtras(); 
    	// The caller must put extras on the intent, because getExtras() returns null without them.
    	// A missing key reads as 0.0, which centres the map at latitude 0, longitude 0.
    	latitude = extras.getDouble("latitud");
    	longitude = extras.getDouble("longitud");
    	
    	mapType = extras.getInt("tipo_mapa");
    	
    	firstId = extras.getString("id1");
    	secondId = extras.getString("id2");
    	firstValue = extras.getInt("v1");
    	secondValue = extras.getInt("v2");
    	thirdValue = extras.getInt("v3");

    	//----------------------------------------------------------------
         
        //Obtenemos una referencia a la base de datos
        FuelDatabase configdb = new FuelDatabase(this); 
        // The config database is open only until the end of onCreate. Every read from configdb
        // must come before the close call below.
        configdb.openConfigDatabase();
    	
    	//Mostramos el mapa-----------------------------------------------------------
        mapView = (MapView) findViewById(R.id.seleccion_mapa_map);
        // Zooming goes through the layout's own zoom buttons instead.
        mapView.setBuiltInZoomControls(false); //Desactivamos el control de zoom por defecto
        
        //Capas alternativas
        final boolean satelliteMode = configdb.isSatelliteLayerEnabled();
        final boolean streetView = configdb.isStreetViewLayerEnabled();
        
        mapView.setSatellite(satelliteMode);
        mapView.setStreetView(streetView);

        mapController = mapView.getController();     //Obtenemos el control de la vista del mapa
        overlays = mapView.getOverlays();            //Obtenemos la referencia a la lista de capas       
        
  	    //Agregamos la vista de anuncios de Google
         
        final AdView adView = (AdView)findViewById(R.id.ad);
        
  	  	adView.loadAd(new AdRequest());

        //Controlamos los botones del layout--------------------------------------------------------------------
        
        markerDrawable = this.getResources().getDrawable(R.drawable.icono_puntero);
        
        //Mostramos el puntero en la posicion seleccionada
        userOverlay = new PointerOverlay(markerDrawable, this);
        
        // GeoPoint takes integer microdegrees, so 40.4168 becomes 40416800. The cast truncates
        // toward zero and drops digits past the sixth decimal.
        GeoPoint pointerPoint = new GeoPoint((int) (latitude*1E6), (int) (longitude*1E6));
        
        OverlayItem pointerItem = new OverlayItem(pointerPoint, "Hola, Mundo!", "Aqui estoy yo" );
        // Clearing first keeps exactly one pointer in the layer.
        userOverlay.clearItems();                                                            //Vaciamos la capa
        userOverlay.addItem(pointerItem);                                                    //Rellenamos la capa
        // The pointer layer is added before the gesture layer, so it sits below it in the overlay
        // list.
        overlays.add(userOverlay);                                                           //Agregamos la capa a la vista
        
        tapOverlay = new MapGestureOverlay(new MapLongPressOverlay(this));
        overlays.add(tapOverlay);    
        
        zoomInButton = (Button) findViewById(R.id.seleccion_mapa_zoom_in); //Boton para aumentar el zoom
        zoomInButton.setOnClickListener(zoomInListener);                   //Asignamos el evento

        zoomOutButton = (Button) findViewById(R.id.seleccion_mapa_zoom_out); //Boton para alejar el zoom
        zoomOutButton.setOnClickListener(zoomOutListener);                     //Asignamos el evento

        acceptButton = (Button) findViewById(R.id.seleccion_mapa_boton_aceptar); //Boton aceptar
        acceptButton.setOnClickListener(acceptListener);                         //Asignamos el evento
        
        //Buscamos la direccion correspondiente a la seleccion
        address = AppUtils.reverseGeocode(latitude, longitude, this);
        // The same lookup result feeds both the pointer and the text view, so both show the same
        // address.
        userOverlay.setPosition(latitude, longitude, address); //Actualizamos la posicion del puntero
        
        TextView addressTextView = (TextView) findViewById(R.id.seleccion_mapa_direccion);
        addressTextView.setText(address);
    	
    	//Centramos el mapa
    	GeoPoint point = new GeoPoint((int) (latitude*1E6), (int) (longitude*1E6));
    	mapController.setCenter(point);          
		
		//Cerramos la base de datos de configuracion
		configdb.closeConfigDatabase();
		
		//Lanzamos el thread periodico---------------------------------------------------------
	    
	    MapRefreshThread refreshThread = new MapRefreshThread(this);
		// Only the periodic thread is started; it receives the refresh object and drives it.
		pThread = new PeriodicMapPostThread(this,refreshThread);
    	pThread.start();	
        
    }    
	
    /**
     * MapActivity requires this override. Returning false reports that no route is shown.
     */
    protected boolean isRouteDisplayed() { //No se muestra la ruta
        return false;
    }
	
	@Override
	protected void onResume() {

		super.onResume();
		
   }
	
	@Override
	protected void onPause() {

		super.onPause();
		
   }
	
	@Override
	protected void onStop() {

		super.onStop();
		
   }
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		//Paramos el hilo periodico
		pThread.interrupt();
		
   }
	   
}
