package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class seleccion_mapa_es extends MapActivity implements OnSharedPreferenceChangeListener{

	ImageView stationIcon;
	TextView signText;
	TextView addressText;
	
	StationEntry selectedStation; //Guarda la estacion seleccionada (Cuando se selecciona se rellena este puntero)
	
	SharedPreferences preferences; //Preferencias de usuario
	
	/** Vista raiz de la activity */
	View rootView;
	
	/** Posicion del usuario */
	double latitude = 0.0d;
	/** Longitud */
	double longitude = 0.0d;
	/** Distancia minima del radio */
	float minDistance = 0.0f;
	/** Distancia maxima del radio */
	float maxDistance = 0.0f;
	/** Distancia usada para buscar estaciones */
	float searchRadius = 0.0f;
	/** Ultimo radio usado para buscar estaciones */
	double lastRadius = 0.0;
	
	/** Radio de las estaciones (valor buscado por el usuario) */
	float radius = -1.0f;
	
	/** Precio más alto de entre los grifos visualizados */
	float worstPrice = -1.0f;
	
	/** Tipo de combustible seleccionado */
	int fuelType = -1;
	/** Codigo del criterio de ordenacion */
	int sortCriterion = -1;
	/** Capacidad del deposito configurada */
	int tankCapacity = -1;
	/** Consumo medio configurado */
	float averageConsumption = -1.0f;
	/** Nivel de zoom del mapa */
	int zoomLevel = -1;
	/** Vista que visualiza el mapa */
	MapView mapView;
	/** Control que manipula la vista del mapa */
    MapController mapController;
    /** Capa que contiene los grifos */
    StationOverlay stationOverlay;
    /** Lista de capas superpuestas */
    List overlays;
    
    /** Toast que indica que la conexion esta en proceso de restablecimiento */
    Toast retryToast;
    /** Toast que indica un error en la conexion que no ha podido restablecerse */
    Toast errorToast;
	
	/** Boton para acercar el mapa*/
    Button zoomInButton;
    /** Boton para alejar el mapa */
    Button zoomOutButton;
    /** Boton para aceptar la seleccion actual */
    Button acceptButton;
    
	/** Acceso a la base de datos */
	FuelDatabase database;
	
	Activity activity;
	
    /** Hilo para la busqueda de estaciones */
	SearchStationsThread searchThread;
    
    /** Handler para montar los hilos para actualizar mapa */
    Handler handler = new Handler();
    /** Hilo periodico, parado al destruir la activity */
    EsPeriodicMapPostThread pThread;
    
    /** Indica si solo deseamos ver las gasolineras operativas */
    boolean onlyOpen;
    
    boolean running = true;
	
	/** Marca de tiempo de inicio */
	long startTime = 0;
	
	/** Codigo de la estacion seleccionada */
	int selectedCode;
	/** Cuenta atras para ocultar los controles (-100: ocultos) */
	volatile int hideCountdown;
	/** Hilo encargado de desactivar los controles */
	ControlsHideThread controlsHideThread;
	/** Referencia al layout de zoom */
	LinearLayout zoomLayout;
	
	/** Animacion para mostrar controles */
    Animation fadeInAnimation;
    /** Animacion para ocultar controles */
    Animation fadeOutAnimation;
	
	//Controladores para botones del layout
	
	/** Manejador de eventos para el boton de aumentar zoom*/
    private OnClickListener zoomInListener = new EsZoomInClickListener(this);
    /** Manejador de eventos para el boton de disminuir zoom*/
    private OnClickListener zoomOutListener = new EsZoomOutClickListener(this);
    /** Handler que recibe los avisos del hilo de busqueda */
    final Handler updateHandler = new EsProgressBarHandler(this);
    /** Handler que recibe los avisos del hilo de controles */
    final Handler controlsHandler = new EsControlsHideHandler(this);
    /** Manejador de eventos para el boton de aceptar*/
    private OnClickListener acceptListener = new EsReturnCodeClickListener(this);

	/** Capa de gestos sobre el mapa */
	MapGestureOverlay userOverlay;
	
    private LocationManager locationManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
         
        setContentView(R.layout.seleccion_mapa_es);  
        
        // Must run before the logo loading below, which resolves drawable names against
        // AppHelper.packageName.
        AppHelper.storePackageName(this); //Obtenemos el paquete de la activity
    	
    	activity = this;
    	
        //Texto de ayuda para la pulsacion larga
        String start_finger_text = getResources().getString(R.string.manten_el_finger);
        
        //Mostramos el toast con el texto de ayuda
    	AppHelper.showToastNow(activity, start_finger_text, Toast.LENGTH_LONG); //Tiempo largo
                
        rootView = findViewById(R.id.seleccion_mapa_es);
        
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The code picked last time is forgotten, so that picking the same station is a change.
		preferences.edit().remove("codigo_seleccion_es").commit();
        
        final AdView adView = (AdView)findViewById(R.id.ad);
        
  	  	adView.loadAd(new AdRequest());
        
        //Obtenemos las variables enviadas desde la activity anterior

        Bundle extras = getIntent().getExtras(); 
        
        // getFloat returns 0.0f for a missing key. The -1 fallback further down therefore applies
        // only when the caller sends -1 explicitly.
        radius = extras.getFloat("radio");
        worstPrice = extras.getFloat("precio_peor");
        
        retryToast = Toast.makeText(this, R.string.principal_navegacion_error_http_reintento, Toast.LENGTH_SHORT);
    	// Centres the toast and halves its default offsets, so a default y offset of 64 becomes
    	// 32.
    	retryToast.setGravity(Gravity.CENTER, retryToast.getXOffset() / 2, retryToast.getYOffset() / 2);

    	errorToast = Toast.makeText(this, R.string.principal_navegacion_error_http, Toast.LENGTH_SHORT);
		errorToast.setGravity(Gravity.CENTER, errorToast.getXOffset() / 2, errorToast.getYOffset() / 2);
        
        stationIcon = (ImageView) findViewById(R.id.seleccion_mapa_es_icono_es);
        signText = (TextView) findViewById(R.id.seleccion_mapa_es_rotulo);
        addressText = (TextView) findViewById(R.id.seleccion_mapa_es_direccion);
        
        // Starting value for hideCountdown: -100, so no countdown runs before the first touch or zoom click.
        hideCountdown = -100; //Valor inicial
        
        //Hilo auxiliar de control de los controles------------------------------------
		    
	    controlsHideThread = new ControlsHideThread(this,controlsHandler);
	    controlsHideThread.start();    
        
        zoomLayout = (LinearLayout) findViewById(R.id.seleccion_mapa_es_zoom); 
        
	    //Obtenemos las referencias a las animaciones---------------------------------
        fadeInAnimation = AnimationUtils.loadAnimation( this, R.anim.fade_in );
        fadeOutAnimation = AnimationUtils.loadAnimation( this, R.anim.fade_out );
        
    	//Localizacion-------------------------------------------------------
        
        // Obtenemos una referencia al LocationManager
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        
        //Obtenemos una referencia a la base de datos de estaciones
        database = new FuelDatabase(this); 
        database.openConfigDatabase();
        // Both databases are opened. The logo queries below read configDb, and saveStations writes
        // inside stationDb transactions.
        database.openStationDatabase();
        
        onlyOpen = database.isSaleTypeEnabled();
        // tankCapacity and averageConsumption are read once here; both are
        // passed on to the station search.
        tankCapacity = database.getTankCapacity();
        averageConsumption = database.getAverageConsumption();
        
        //Cargamos las imagenes de las marcas y sus logos------------------------------------------------------
		
		Cursor brandCursor = database.configDb.query("marcas", new String[] { 
			"codigo", "nombre", "logo" }, null, null, null, null, "nombre");
		
        //Se revisan todos los registros obtenidos y se rellena la lista
        if (brandCursor.moveToFirst()) {
        	do {
        		// The brand "codigo" is used directly as the array index, so every brand code must
        		// lie inside bitmapSlots. The "logo" column must name a drawable in this package.
        		AppUtils.bitmapSlots[brandCursor.getInt(0)] = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(brandCursor.getString(2), "drawable", AppHelper.packageName));
        	} while (brandCursor.moveToNext());
        }

        // Make sure to close the brandCursor
        if (brandCursor != null && !brandCursor.isClosed()) {
        	brandCursor.close();
        }
		
		// A new 100-slot array replaces any earlier one on each onCreate, so subtype codes must
		// lie in 0..99. bitmapSlots, by contrast, is reused and only overwritten per code.
		AppUtils.thumbnails = new Bitmap[100];
		
		//Miniaturas
		
		Cursor logotypeCursor = database.configDb.query("subtipos_combustible", new String[] { 
		"codigo", "logo" }, null, null, null, null, "codigo");

		//Se revisan todos los registros obtenidos y se rellena la lista
	    if (logotypeCursor.moveToFirst()) {

	    	do {
	        
				AppUtils.thumbnails[logotypeCursor.getInt(0)] = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(logotypeCursor.getString(1), "drawable", AppHelper.packageName));
	    				    		
	    	} 
	    	while (logotypeCursor.moveToNext());
	    }
	    
	    // Make sure to close the logotypeCursor
	    if (logotypeCursor != null && !logotypeCursor.isClosed()) {
	    	logotypeCursor.close();
	    }
        
        //Obtenemos los parametros de usuario
	    if (radius == -1) { //Si no se ha recibido el radio
		    // A value of -1 means no radius was passed, so the configured radius is used instead.
		    radius = database.getRadius();  //Se obtiene el valor de la configuracion
	    }
		
		fuelType = database.getFuelType();
		sortCriterion = database.getSearchCriterion();
		
		//Leemos la localizacion inicial del usuario
    	
    	Location location = null;
    	// The GPS fix is preferred, and the network fix is tried only when GPS has none. With
    	// neither, latitude and longitude stay 0.0.
    	String provider = LocationManager.GPS_PROVIDER;
    	location = locationManager.getLastKnownLocation(provider);

    	if (location!= null) {
    		
    		latitude = location.getLatitude();
    		longitude = location.getLongitude();

    	}
    	else { //Probamos con el proveedor de red

    		provider = LocationManager.NETWORK_PROVIDER;
    		location = locationManager.getLastKnownLocation(provider);

    		if (location!= null) {

    			latitude = location.getLatitude();
    			longitude = location.getLongitude();

    		}
    	}	
        
        //Mostramos el mapa-----------------------------------------------------------
        
        mapView = (MapView) findViewById(R.id.seleccion_mapa_es_map);
        mapView.setBuiltInZoomControls(false); //Desactivamos el control de zoom por defecto
        
        //Capas alternativas
        final boolean satelliteMode = database.isSatelliteLayerEnabled();
        final boolean streetView = database.isStreetViewLayerEnabled();
        final boolean traffic = database.isTrafficLayerEnabled();
        
        mapView.setSatellite(satelliteMode);
        mapView.setStreetView(streetView);
        mapView.setTraffic(traffic);
        
        mapController = mapView.getController();     //Obtenemos el control de la vista del mapa
        
        // This is read before any zoom button can be pressed, so it holds the view's starting
        // zoom.
        zoomLevel = mapView.getZoomLevel();      //Leemos el nivel de zoom definido por defecto en la vista
        
        overlays = mapView.getOverlays();        //Obtenemos la referencia a la lista de capas        
        
        //Mostramos los puntos e informacion de la base de datos---------------------------------------------
        
        Drawable marker = this.getResources().getDrawable(R.drawable.marca_fondo_rojo);  //Cargamos el icono		
		stationOverlay = new StationOverlay(marker, this, true);
        
		stationOverlay.clear();                //Eliminamos todos los puntos actuales
		
		//Le damos todos los datos a la capa de grifos
		stationOverlay.setSearchCenter(latitude,longitude); //Usamos la ubicacion del usuario como centro
		stationOverlay.setTankCapacity(tankCapacity);
		stationOverlay.setSortCriterion(sortCriterion);
		stationOverlay.setFuelType(fuelType);
		// At start the search centre and the user position are the same point.
		stationOverlay.setUserLocation(latitude,longitude);
		stationOverlay.setRadius(radius);
		stationOverlay.setZoomLevel(zoomLevel);
        
        // stationOverlay is the first layer added. loadStations relies on it sitting at index 0.
        overlays.add(stationOverlay);         //Agregamos la capa a la vista          
        
        // Added after the station layer, so it sits at index 1.
        userOverlay = new MapGestureOverlay(new EsMapLongPressOverlay(this));
        overlays.add(userOverlay); //Agregamos la capa al mapa
		       
        //Creamos el hilo de busqueda de estaciones (sin lanzarlo)---------------------------------------------
        
        searchThread = new SearchStationsThread(this,updateHandler);
        
        zoomInButton = (Button) findViewById(R.id.seleccion_mapa_es_zoom_in); //Boton para aumentar el zoom
        zoomInButton.setOnClickListener(zoomInListener);                 //Asignamos el evento

        zoomOutButton = (Button) findViewById(R.id.seleccion_mapa_es_zoom_out); //Boton para alejar el zoom
        zoomOutButton.setOnClickListener(zoomOutListener);                      //Asignamos el evento
        
        acceptButton = (Button) findViewById(R.id.seleccion_mapa_es_aceptar); //Boton aceptar
        acceptButton.setOnClickListener(acceptListener);                          //Asignamos el evento
        
        //Lanzamos el thread de actualizacion de datos----------------------------------
        
        EsMapRefreshThread refreshThread = new EsMapRefreshThread(this);
    	pThread = new EsPeriodicMapPostThread(this,refreshThread);
    	pThread.start();
        
    	//Lanzamos el thread de centrado
    	
        CenterEsMapThread cThread = new CenterEsMapThread(this,handler);
        cThread.start();
    
    }
    
    final void recenterMap(double user_latitude, double user_longitude, double map_latitude ,double map_longitude) {
    	
    	// loadStations searches around the latitude and longitude fields, not the arguments given
    	// here.
    	loadStations();
    	
		//Centramos el mapa en la posicion buscada
    	GeoPoint point = new GeoPoint((int) (map_latitude*1E6), (int) (map_longitude*1E6));
    	mapController.animateTo(point);          //Centro = posicion buscada
    	
    	//Actualizamos las propiedades de la capa por si ha cambiado algun campo
		stationOverlay.setSearchCenter(map_latitude,map_longitude);
		stationOverlay.setTankCapacity(tankCapacity);
		stationOverlay.setSortCriterion(sortCriterion);
		stationOverlay.setFuelType(fuelType);
		stationOverlay.setUserLocation(user_latitude,user_longitude);
		stationOverlay.setRadius(radius);
    	
    	// A Thread cannot be started twice, so a finished search is replaced by a new instance.
    	// While one is still running, no second search begins.
    	if (!searchThread.isAlive()) {  //Si el search thread no esta en ejecucion
			
	    	searchThread = new SearchStationsThread(this,updateHandler);
	    	searchThread.start();
	    	
    	}
    	
    }
    
    /** Carga las estaciones correspondientes a la configuracion actual */
    final void loadStations() {
    	
    	//Obtenemos las estaciones a mostrar
    	List nearbyStations = database.findNearbyStations(latitude, longitude, radius, fuelType, sortCriterion, onlyOpen, false, tankCapacity, averageConsumption);
    	
    	//Limpiamos la capa y agregamos las nuevas estaciones
         
		stationOverlay.clear();                //Eliminamos todos los puntos actuales
		    
	    boolean exception; //Manejo de excepciones
	    
	    if (nearbyStations.size() > 0) {
	    	
	    	// Reset only when there are stations; with an empty result worstPrice keeps its
	    	// previous value. For example, prices 1.40, 1.52 and 1.47 leave 1.52.
	    	worstPrice = 0.0f; //Guardamos el precio mas alto que encontremos
	        
	        exception = false;
	        int intentos = 0;
	        
    		do {
    			
    			exception = false;
    			
    			try {

    				stationOverlay.clear();
    				Iterator it = nearbyStations.iterator();
    				StationEntry st;

    				while(it.hasNext()) {
    					st = (StationEntry)it.next();

    					GeoPoint point = new GeoPoint((int) (st.latitude*1E6), (int) (st.longitude*1E6));
    					StationMarker station = new StationMarker(point, st.name, 
    										st.address, 
    										st.stationId,
    										st.brandCode,
    										st.postalCode,
    										st.rowId,
    										st.price
    							);
    					
    					if (st.price > worstPrice) {
    						worstPrice = st.price;
    					}

    		    		stationOverlay.addItem(station);
    				}

    				//Refrescamos la capa y la colocamos en el mapa
    				stationOverlay.refresh();
    				// Replaces slot 0 rather than adding, so the number of layers stays the same
    				// on every reload.
    				overlays.set(0,stationOverlay);

    			}

    			catch(Exception e) {

    				exception = true;

    			}

    		}
    		
    		// Tres intentos como mucho
    		while (exception && ++intentos < 3);
    		
	    }
	    
    }
    
    /** Guarda las estaciones en la base de datos 
     *  y crea la tabla de precios para cada una
     * */
     final void saveStations(double user_latitude, double user_longitude, JSONArray stationArray) {
    	 
 		boolean exception = false;
		
		JSONObject json_station;
		int station_id; //El codigo es clave primaria para cada estacion
		        
        do {
        	
            exception = false;

			long start = System.currentTimeMillis(); //Medimos el tiempo que tarda en guardar los datos de las estaciones
            
            try { //Guardamos los datos de las estaciones y sus precios-----------------------------------
            	
            	// All station rows of one call share a single transaction, so the bulk inserts go
            	// in as one commit.
            	database.stationDb.beginTransaction();

    			try {
			
					for (int i = 0; i < stationArray.length(); i++) {

						//Obtenemos el codigo identificador de la estacion (clave primaria)

						json_station = stationArray.getJSONObject(i);

						// A JSONException from getJSONObject or "codigo_es" leaves the loop before
						// setTransactionSuccessful. endTransaction then rolls back every station
						// of this call.
						station_id = json_station.getInt("codigo_es");

						// Any other failure for one station, including a missing field in the
						// arguments, is confined here. That station is skipped and the rest of the
						// array is still saved.
						try {

							database.saveStation(station_id,
									json_station.getString("marca"),
									json_station.getInt("codigo_marca"),
									json_station.getString("rotulo"),
									json_station.getInt("codigo_margen"),
									json_station.getString("margen"),
									json_station.getInt("codigo_tipo_venta"),
									json_station.getString("tipo_venta"),
									json_station.getString("remision"),
									json_station.getString("pais"),
									json_station.getString("provincia"),
									json_station.getString("localidad"),
									json_station.getString("direccion"),
									json_station.getInt("codigo_postal"),
									json_station.getString("latitud"),
									json_station.getString("longitud"),
									json_station.getInt("dia_ini"),
									json_station.getInt("dia_fin"),
									json_station.getInt("hora_ini"),
									json_station.getInt("minuto_ini"),
									json_station.getInt("hora_fin"),
									json_station.getInt("minuto_fin"),
									json_station.getInt("h24"),
									json_station.getInt("especial"),
									json_station.getInt("y"),
									json_station.getInt("hora2_ini"),
									json_station.getInt("minuto2_ini"),
									json_station.getInt("hora2_fin"),
									json_station.getInt("minuto2_fin")
							);

							//Lista los precios des de 1 a 19

							for (int i2 = 1; i2 < 20; i2++) {

								float price = 0.00f;

								String logo = "";
								int date;

								try { //Si falla no recoge el precio

									// A slot counts only when its "logo_N" key is present.
									// "precio_N" and "fecha_N" are then required, and a
									// JSONException drops just that one price.
									if (json_station.has("logo_" + i2)) {

										price = (float) json_station.getDouble("precio_" + i2);

										logo = json_station.getString("logo_" + i2);

										date = json_station.getInt("fecha_" + i2); //Fecha del precio

										//Anyadimos el precio a la tabla

										database.addPrice(station_id, i2, logo, price, date);

									}

								} catch (JSONException je_price) {
								}

							}
						} catch (Exception e2) {
							;
						}
					}
					
					// Reached only when every station's "codigo_es" could be read.
					database.stationDb.setTransactionSuccessful();
				}
				finally {
					// Always ends the transaction, committing only when it was marked successful
					// above.
					database.stationDb.endTransaction();
				}

				long end = System.currentTimeMillis();
				
			}

            catch (JSONException e1) {
            }

    	}
        
    	while(exception);
     }
    
	@Override
	protected void onResume() {
		
		super.onResume();	
		
		//Agregamos el listener para recibir cambios en las preferencias del usuario
		
		preferences.registerOnSharedPreferenceChangeListener(this);	
		
   }
	
	@Override
	protected void onPause() {

		super.onPause();
		
		//Eliminamos el listener
		
		preferences.unregisterOnSharedPreferenceChangeListener(this);	
		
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

    @Override
    protected void onRestart() {

        super.onRestart();

    }
	
    protected boolean isRouteDisplayed() {
        return false;
    }

	@Override
	public void onSharedPreferenceChanged(	SharedPreferences prefs,
											String key) {

		//Estacion seleccionada
		if (key.equals("codigo_seleccion_es")) {
			
			// Defaults to 0 when the key holds no value.
			selectedCode = preferences.getInt(key, 0);
			
			selectedStation = database.getStation(selectedCode);
			// brandCode is used as the index into bitmapSlots, which was filled by brand code. It
			// must therefore hold a brand code loaded in onCreate.
			stationIcon.setImageBitmap(AppUtils.bitmapSlots[selectedStation.brandCode]);
			// Html.fromHtml renders any markup stored in the name and address.
			signText.setText(Html.fromHtml(selectedStation.name));
			addressText.setText(Html.fromHtml(selectedStation.address));
			
			// Enabled once a station has been picked.
			acceptButton.setEnabled(true);
			
		}
		
    }
}
