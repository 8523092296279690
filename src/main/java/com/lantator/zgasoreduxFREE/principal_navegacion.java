/*
 * Runs the main map screen: it tracks the device position, shows fuel stations read from the local
 * FuelDatabase on a map, and fills side panels with a station's price, tank-fill savings and
 * distance. onCreate loads search settings from the database, requests GPS and network fixes, and
 * adds overlays in a fixed order (route, stations, car, touch); later code replaces list slots 0
 * and 1 by index. onLocationChanged moves the car marker and, in follow mode 2, shifts the search
 * centre and restarts EessFetchThread once the user is over half the radius away. queryStations
 * turns database rows into markers plus best and comparison prices for updatePanels.
 * onActivityResult chains request codes 1, 2, 3 and 6.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map activity that is also its own location listener and preference listener. Location updates
 * are requested in onCreate and onResume and removed in onPause. The preference listener is
 * registered in onResume and unregistered in onPause, so both only act while the screen is
 * resumed.
 */
public class principal_navegacion extends MapActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, LocationListener {

	/** Capacidad del depósito */
	int tankCapacity;

	/** Consumo medio */
	float averageConsumption;

	/** Context reference */
	Context context;

	/** Cuenta atrás para ocultar el marco izquierdo */
	int cuenta_atras_marco;

	/** Cuenta atrás para ocultar el zoom */
	int cuenta_atras_zoom;

	/** Cuenta atrás para ocultar el botón de mi posición */
	int cuenta_atras_posicion;

	/** Oculta los controles tras un tiempo de inactividad */
	HideControlsThread hideControls;

	/** Mensajes */
	Toast modo_mapa;
	Toast modo_fijo;
	Toast error_http_reintento;
	Toast error_http;

	// Text Views
	ImageView fuelTypeIcon;
	/**
	 * Panel views: price and savings are written by updatePanels, distance by onLocationChanged
	 * and onActivityResult.
	 */
	TextView pricePerLiterView;
	TextView savingsView;
	TextView distanceView;
	ImageView fuelBrandIcon;
	/**
	 * Shows the search radius with one decimal plus " Km", e.g. 5 becomes "5.0 Km". It is set in
	 * onCreate and again when the settings result changes the radius.
	 */
	TextView radiusView;
	TextView searchCriteriaView;

	/** Diálogo mostrado cuando el GPS está desconectado */
	AlertDialog gpsDialog;

	/** Activity reference */
	Activity activity;

	/** Hilo que vigila la conexión a internet */
	Thread internetWatchThread;

	/** SharedPreferences */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/** Indica si ya se mostró el diálogo inicial */
	Boolean initialDialogShown;

	/** Valores recibidos al abrir la pantalla */
	String id1;
	/**
	 * Read with v1 to v3 from the launching intent's extras in onCreate.
	 */
	String id2;

	/** Instante de la última posición GPS */
	long lastGpsFixTime;

	/** Instante de la última posición de red */
	long lastNetworkFixTime;

	/**
	 * Most recent non-null fix from either provider, kept even when onLocationChanged does not
	 * apply a network fix to the display.
	 */
	Location lastLocation;

	/** Overlay que guarda el último punto tocado del mapa */
	MapGestureOverlay touchOverlay;

	/** Botón de la ubicación del flotador */
	LinearLayout mi_posicion_flotador;

	/** Animación floating button */
	Animation entradaDerecha;
	Animation salidaDerecha;

	/** Linear Layout para desplazar a la izquierda */
	LinearLayout marco_izquierdo;

	/** Animación frame */
	Animation entradaIzquierda;
	Animation salidaIzquierda;

	/** Linear Layout para hacer zoom */
	LinearLayout zoom;

	/** Animación zoom */
	Animation aparicionZoom;
	Animation desapariconZoom;

	/**
	 * Shared database helper. onCreate opens both its config and station databases and reads every
	 * search setting from it; queryStations, updateStationsFromJson and the settings result reuse
	 * the open connections.
	 */
	FuelDatabase bd_combustible;

	/**
	 * Set from intent extras in onCreate.
	 */
	int v1;
	int v2;
	int v3;

	/**
	 * GPS and network updates use a 1 ms minimum time and a 1 m minimum distance, so nearly every
	 * fix is delivered; network fixes are filtered afterwards in onLocationChanged.
	 */
	LocationManager milocalizador;

	/** Ruta dibujada sobre el mapa */
	KmlRoute rutaKML;

	/**
	 * Created and registered with the location manager only on the first launch in the process;
	 * see the check at the end of onCreate.
	 */
	private GpsStatusListener gpsStatusListener;

	/** Map modes */
	int modoMapa;

	/** Variable que mantiene el estado de la posición */
	int followMode;

	/** Indica si hay una estación seleccionada */
	boolean tripRouteActive;

	View rootView;

	/** Hilo que actualiza las estaciones */
	EessFetchThread stationFetchThread;

	/** Hilo que procesa la estación seleccionada */
	RouteFetchThread selectedStationThread;

	/**
	 * Map view whose overlay list is addressed by index: the route overlay is at 0 and the station
	 * overlay at 1, as added in onCreate.
	 */
	MapView map;
	MapController mapController;

	/** Overlay de la posición del coche */
	LocationOverlay mappoint;

	/** Overlay de la ubicación de las estaciones de servicio */
	StationOverlay puntos;

	/** Overlay de la ruta */
	RouteOverlay routeOverlay;

	/** Lista de Overlays */
	List mapOverlays;

	/**
	 * Control buttons, each wired in onCreate to one of the listener fields below.
	 */
	Button acercarmapa;
	Button alejarmapa;
	Button es_pequena;
	Button es_grande;
	/**
	 * Together with es_pequena and es_grande, this button is recoloured by the selected station's
	 * order in onActivityResult and reset to its default background in centerOnSearchPoint.
	 */
	Button distancia;
	Button mi_posicion;
	Button estadisticas;
	Button repostar;
	Button config;
	Button viaje;

	/** Posición actual */
	double latitud = 0.0;
	/**
	 * Latest applied position. It stays 0.0 until onCreate finds a last-known fix or
	 * onLocationChanged applies one.
	 */
	double longitud = 0.0;
	/**
	 * Accuracy, bearing, speed and altitude of the latest applied fix, all passed on to the car
	 * overlay.
	 */
	float accuracy = 0.0F;
	float bearing = 0.0F;
	float speed = 0.0F;
	double altitude = 0.0;

	/** Última latitud conocida */
	double ultima_latitud = -10000.0;

	/** Última longitud conocida */
	double ultima_longitud = -10000.0;

	/** Última precisión conocida */
	float ultima_accuracy = 0.0F;

	/** Latitud de la última búsqueda */
	double searchLatitude = -10000.0;

	/** Longitud de la última búsqueda */
	double searchLongitude = -10000.0;

	/**
	 * Wall-clock times in ms of the current and the previous fix. previousFixTime is copied at the
	 * end of onLocationChanged so that the next call sees the interval between the two.
	 */
	long lastFixTime = 0L;
	long previousFixTime = 0L;

	/** Radio de búsqueda actual */
	float radius = -1.0F;

	/** Filtro de combustible actual */
	int fuelType = -1;

	/** Criterio de ordenación actual */
	int sortCriterion = -1;

	/** Filtrar por tipo de venta */
	boolean saleTypeFilterEnabled = true;

	/** Filtrar por horario */
	boolean scheduleFilterEnabled = true;

	/** Marca más barata */
	int bestStationIndex = -1;

	/** Código EESS más barata */
	int bestStationCode = -1;

	/** Precio EESS más barata */
	float bestPrice = -1.0F;

	/**
	 * Comparison price for the savings panel: the first positive price from the start of the
	 * queried list (priceValue under criterion 3), or -1 when there is none.
	 */
	float worstPrice = -1.0F;

	/**
	 * Taken from the best entry's distanceValue, not recomputed here; -1 when there is no best
	 * station.
	 */
	float bestStationDistance = -1.0F;

	/** Latitud EESS más barata */
	double bestStationLatitude = -1.0;

	/** Longitud EESS más barata */
	double bestStationLongitude = -1.0;

	/** Nivel de zoom del mapa */
	int zoomLevel = -1;

	/** Marca seleccionada */
	int selectedBrand = -1;

	/** Orden seleccionada */
	int selectedStationOrder = -1;

	/**
	 * Selected-station fields are filled from the request 2 result in onActivityResult and feed
	 * the panels while tripRouteActive is true.
	 */
	int selectedStationCode = -1;

	float selectedPrice = -1.0F;

	/**
	 * Recomputed from the current position on every fix while a trip route is active.
	 */
	float selectedDistance = -1.0F;

	/**
	 * Both coordinates stay 0.0 until a station is selected.
	 */
	double selectedLatitude = 0.0;
	double selectedLongitude = 0.0;

	/** Indica si el GPS tiene posición */
	boolean hasGpsFix = true;

	/** Instante del último aviso de falta de GPS */
	long lastNoGpsToastTime = 0L;

	/** Máscara del formateador de precios */
	String priceFormatMask = "0.000";
	/**
	 * Prices print with three decimals, e.g. 1.2 becomes "1.200". DecimalFormat uses the default
	 * locale, so the decimal separator may be a comma.
	 */
	DecimalFormat priceFormat = new DecimalFormat(priceFormatMask);

	/** Máscara del formateador de distancia */
	String distanceFormatMask = "0.0";
	/**
	 * Distances print with one decimal, e.g. 12.34 becomes "12.3".
	 */
	DecimalFormat distanceFormat = new DecimalFormat(distanceFormatMask);

	boolean enabled = true;

	Handler uiHandler = new Handler();
	Handler updateThreadHandler = new Handler();

	/**
	 * Given to the LoadThread started at the end of onCreate, which reports through it.
	 */
	final Handler startupHandler = new ResultUpdateHandler(this);

	/** Evento de pulsación sobre el botón de acercar */
	private View.OnClickListener zoomupListener = new ZoomInListener(this);

	/** Evento de pulsación sobre el botón de alejar */
	private View.OnClickListener zoomdownListener = new ZoomOutListener(this);

	/**
	 * Passed to each RouteFetchThread started when a station is selected in onActivityResult.
	 */
	Handler selectedStationHandler = new MapUpdateHandler(this);

	private View.OnClickListener es_peqListener = new StationSelectionListener(this);
	private View.OnClickListener es_grandeListener = new NoOpClickListener(this);
	private View.OnClickListener distanciaListener = new RouteToggleListener(this);
	private View.OnClickListener estadisticasListener = new StatisticsClickListener(this);
	private View.OnClickListener configListener = new SettingsClickListener(this);
	private View.OnClickListener repostarListener = new FuelManagementClickListener(this);
	private View.OnClickListener viajeListener = new TripSelectionListener(this);
	private View.OnClickListener mi_posicionListener = new MapCenterClickListener(this);

	/**
	 * Passed to every EessFetchThread this class creates.
	 */
	final Handler stationHandler = new ProgressBarHandler(this);

	/** Handler para el hide thread */
	final Handler handler_animacion = new PanelAnimationHandler(this);

	/**
	 * MapActivity requires this override; it always returns false.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Builds the screen in this order: preferences and first-run dialog, ad, intent extras, views
	 * and toasts, the hide-controls thread, location requests, settings from FuelDatabase, a
	 * starting position, the map with its overlays, button listeners, the GPS-off dialog and
	 * finally the background threads. Settings must be loaded before the overlays, because the
	 * station overlay copies radius, fuel type, tank capacity and filters when it is configured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal_navegacion);
		activity = this;
		context = this;
		AppHelper.storePackageName(context);

		rootView = findViewById(R.id.principal_navegacion);

		// Preliminares
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// Until true is stored under this key, the first-run dialog appears on every creation of
		// the screen.
		initialDialogShown = preferences.getBoolean("dialogo_inicial_1.0.9", false);

		if (!initialDialogShown) {
			showInitialDialog();
		}

		/** Pantalla con el anuncio */
		AdView adView = (AdView) this.findViewById(R.id.ad);
		adView.loadAd(new AdRequest());

		Bundle datos = getIntent().getExtras();
		// getExtras() is used without a null check, so the launching intent must carry an extras
		// bundle or this line throws.
		id1 = datos.getString("id1");
		id2 = datos.getString("id2");
		v1 = datos.getInt("v1");
		v2 = datos.getInt("v2");
		v3 = datos.getInt("v3");

		// Referenciar controles
		fuelTypeIcon = (ImageView) findViewById(R.id.principal_navegacion_icono_es);
		pricePerLiterView = (TextView) findViewById(R.id.principal_navegacion_precio);
		savingsView = (TextView) findViewById(R.id.principal_navegacion_ahorro);
		distanceView = (TextView) findViewById(R.id.principal_navegacion_distancia);
		fuelBrandIcon = (ImageView) findViewById(R.id.principal_navegacion_icono_combustible);
		radiusView = (TextView) findViewById(R.id.principal_navegacion_informacion_radio);
		searchCriteriaView = (TextView) findViewById(R.id.principal_navegacion_informacion_criterio_busqueda);

		/** Messages */
		modo_mapa = Toast.makeText(this, R.string.principal_navegacion_modo_mi_posicion, Toast.LENGTH_SHORT);
		// Each toast is centred and shifted by half of its default x and y offsets.
		modo_mapa.setGravity(Gravity.CENTER, modo_mapa.getXOffset() / 2, modo_mapa.getYOffset() / 2);

		modo_fijo = Toast.makeText(this, R.string.principal_navegacion_modo_fijo, Toast.LENGTH_SHORT);
		modo_fijo.setGravity(Gravity.CENTER, modo_fijo.getXOffset() / 2, modo_fijo.getYOffset() / 2);

		error_http_reintento = Toast.makeText(this, R.string.principal_navegacion_error_http_reintento, Toast.LENGTH_LONG);
		error_http_reintento.setGravity(Gravity.CENTER, error_http_reintento.getXOffset() / 2, error_http_reintento.getYOffset() / 2);

		error_http = Toast.makeText(this, R.string.principal_navegacion_error_http, Toast.LENGTH_LONG);
		error_http.setGravity(Gravity.CENTER, error_http.getXOffset() / 2, error_http.getYOffset() / 2);

		// Inicializar valores de los precios
		cuenta_atras_marco = -100;
		cuenta_atras_zoom = -100;
		cuenta_atras_posicion = -100;

		// Receives handler_animacion. That handler was created on the main thread while the
		// activity was constructed, so its messages are handled on the UI thread.
		hideControls = new HideControlsThread(this, handler_animacion); // Ocultar controles
		hideControls.start();

		// Mover mapa
		mi_posicion_flotador = (LinearLayout) findViewById(R.id.principal_navegacion_mi_posicion);
		entradaDerecha = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		salidaDerecha = AnimationUtils.loadAnimation(this, R.anim.out_to_right);

		// Listado de estaciones
		marco_izquierdo = (LinearLayout) findViewById(R.id.principal_navegacion_marco_izquierdo);
		entradaIzquierda = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		salidaIzquierda = AnimationUtils.loadAnimation(this, R.anim.out_to_left);

		// Zoom
		zoom = (LinearLayout) findViewById(R.id.principal_navegacion_zoom);
		aparicionZoom = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		desapariconZoom = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		// Actualizar posicion y ubicaciones
		this.modoMapa = 0;
		// Map mode 0 lets centerMap follow the user. Follow mode 2 enables the automatic station
		// reload on the first fix and the re-search after moving in onLocationChanged.
		this.followMode = 2;
		tripRouteActive = false;

		// Inicializar el gestor de localizaciones
		milocalizador = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		milocalizador.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
		milocalizador.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);

		// Obtener datos asociados la última posición conocida
		bd_combustible = new FuelDatabase(this);
		// Both databases are opened here and used later by queryStations and
		// updateStationsFromJson without being reopened.
		bd_combustible.openConfigDatabase();
		bd_combustible.openStationDatabase();
		radius = bd_combustible.getRadius();
		fuelType = bd_combustible.getFuelType();
		tankCapacity = bd_combustible.getTankCapacity();
		averageConsumption = bd_combustible.getAverageConsumption();
		sortCriterion = bd_combustible.getSearchCriterion();
		saleTypeFilterEnabled = bd_combustible.isSaleTypeEnabled();
		scheduleFilterEnabled = bd_combustible.isScheduleEnabled();

		// The GPS last-known fix takes precedence, and the network one is used only when GPS has
		// none. If neither exists, the position stays 0.0 and the search centre stays at -10000.0.
		Location miLo = milocalizador.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (miLo != null) {
			latitud = miLo.getLatitude();
			longitud = miLo.getLongitude();
			searchLatitude = latitud;
			searchLongitude = longitud;
		} else {
			Location networkLocation = milocalizador.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (networkLocation != null) {
				latitud = networkLocation.getLatitude();
				longitud = networkLocation.getLongitude();
				searchLatitude = latitud;
				searchLongitude = longitud;
			}
		}

		// Inicializar el control del mapa
		map = (MapView) findViewById(R.id.principal_navegacion_map);
		// Built-in zoom is off; the zoom-in and zoom-out buttons have their own listeners.
		map.setBuiltInZoomControls(false);
		map.setSatellite(bd_combustible.isSatelliteLayerEnabled());
		map.setStreetView(bd_combustible.isStreetViewLayerEnabled());
		map.setTraffic(bd_combustible.isTrafficLayerEnabled());
		mapController = map.getController();
		zoomLevel = map.getZoomLevel();
		// On the fresh map's overlay list, the route overlay is added first (index 0), the
		// stations second (index 1), then the car and the touch overlay. centerOnSearchPoint and
		// queryStations overwrite entries by those indices, so this order must not change.
		mapOverlays = map.getOverlays();		// controlador de los overlay

		// No route exists yet, so the route overlay starts with a null KML route.
		rutaKML = null;

		routeOverlay = new RouteOverlay(this, rutaKML, map);
		mapOverlays.add(routeOverlay);
		routeOverlay.setZoomLevel(zoomLevel);

		Drawable marker = getResources().getDrawable(R.drawable.marca_fondo_rojo);

		// The same set of station-overlay settings is repeated in centerOnSearchPoint and
		// onLocationChanged; a new setting has to be added in all three places.
		puntos = new StationOverlay(marker, this);
		puntos.clear();
		puntos.setSearchCenter(searchLatitude, searchLongitude);
		puntos.setTankCapacity(tankCapacity);
		puntos.setSortCriterion(sortCriterion);
		puntos.setFuelType(fuelType);
		puntos.setUserLocation(latitud, longitud);
		puntos.setRadius(this.radius);
		puntos.setShowMarkers(saleTypeFilterEnabled);
		puntos.setShowLabels(scheduleFilterEnabled);
		puntos.setZoomLevel(zoomLevel);
		mapOverlays.add(puntos);

		Drawable iconoCoche = getResources().getDrawable(R.drawable.icono_coche);

		mappoint = new LocationOverlay(iconoCoche, this, bd_combustible.getVehicleType());
		mappoint.clearItems();
		mappoint.setPosition(latitud, longitud);
		mapOverlays.add(mappoint);

		// Map gestures go through MapGestureOverlay to MainMapGestureOverlay; this overlay is the
		// last one added.
		touchOverlay = new MapGestureOverlay(new MainMapGestureOverlay(this));
		mapOverlays.add(touchOverlay);

		// Created but not started. Every later start site checks isAlive() and, when it is false,
		// replaces the thread with a fresh one, because a Java Thread can be started only once.
		stationFetchThread = new EessFetchThread(this, stationHandler);

		// Zoom update
		acercarmapa = (Button) findViewById(R.id.principal_navegacion_zoom_in);
		acercarmapa.setOnClickListener(zoomupListener);
		alejarmapa = (Button) findViewById(R.id.principal_navegacion_zoom_out);
		alejarmapa.setOnClickListener(zoomdownListener);

		// Botón combustible
		es_pequena = (Button) findViewById(R.id.principal_navegacion_boton_es);
		es_pequena.setOnClickListener(es_peqListener);
		es_grande = (Button) findViewById(R.id.principal_navegacion_boton_combustible);
		es_grande.setOnClickListener(es_grandeListener);
		// Botón distancia
		distancia = (Button) findViewById(R.id.principal_navegacion_boton_distancia);
		distancia.setOnClickListener(distanciaListener);
		// Botón mover el mapa
		mi_posicion = (Button) findViewById(R.id.principal_navegacion_boton_mi_posicion);
		mi_posicion.setOnClickListener(mi_posicionListener);
		//Botón estadísticas
		estadisticas = (Button) findViewById(R.id.principal_navegacion_estadisticas);
		estadisticas.setOnClickListener(estadisticasListener);
		//Botón repostaje
		repostar = (Button) findViewById(R.id.principal_navegacion_repostar);
		repostar.setOnClickListener(repostarListener);

		// Botón configuración
		config = (Button) findViewById(R.id.principal_navegacion_configuracion);
		config.setOnClickListener(configListener);

		// Botón viaje
		viaje = (Button) findViewById(R.id.principal_navegacion_viaje);
		viaje.setOnClickListener(viajeListener);

		// Update information values
		radiusView.setText(distanceFormat.format(radius) + " Km");

		// Only criteria 1 to 3 have a label, looked up by resource name; any other value leaves
		// the layout's text unchanged.
		switch (sortCriterion) {
		case 1:
			searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_precio", "string", AppHelper.packageName)));
			break;
		case 2:
			searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_distancia", "string", AppHelper.packageName)));
			break;
		case 3:
			searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_optimo", "string", AppHelper.packageName)));
			break;
		default:
			break;
		}

		// Comprobar si el GPS está activado
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// With GPS off, a dialog that cannot be dismissed by back offers the location settings
			// or going back. With GPS on, the hold-your-finger hint appears only while the static
			// hintShown[1] is false, which means once per process.
			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
			alertDialog1.setMessage(getResources().getString(R.string.tu_gps_esta_desconectado))
					.setCancelable(false);
			alertDialog1.setPositiveButton(getResources().getString(R.string.activar_GPS),
					new LocationSettingsListener(this));
			alertDialog1.setNegativeButton(getResources().getString(R.string.volver),
					new CancelFingerPromptListener(this));
			gpsDialog = alertDialog1.create();
			gpsDialog.setTitle(getResources().getString(R.string.no_hay_gps));
			gpsDialog.setIcon(R.drawable.sin_gps);
			gpsDialog.show();
		} else if (!AppHelper.hintShown[1]) {
			String txt = getResources().getString(R.string.manten_el_finger);
			AppHelper.showToastNow(activity, txt, Toast.LENGTH_LONG);
			AppHelper.hintShown[1] = true;
		}

		InternetCheckThread internetCheckTask = new InternetCheckThread(this);
		internetWatchThread = new RepeatingPostThread(this, internetCheckTask);
		// The internet watch thread and the GPS status listener start only on the first launch in the process.
		// AppHelper.firstMapLaunch is static, so a recreated activity skips them.
		if (AppHelper.firstMapLaunch) {
			// The internet watch thread and the GPS status listener are only set up here when the
			// static first-launch flag is still true.
			internetWatchThread.start();
			gpsStatusListener = new GpsStatusListener(this);
			milocalizador.addGpsStatusListener(gpsStatusListener);
			AppHelper.firstMapLaunch = false;
		}
		// Started last, after the map and overlays exist, with startupHandler for its results.
		new LoadThread(this, startupHandler).start();
	}

	/** Centra el mapa en la posición de búsqueda y recarga las estaciones */
	final void centerOnSearchPoint(double latitud, double longitud, double latitud_buscar, double longitud_buscar) {
		// The stations and panels are refreshed from the database using the search centre already
		// stored in searchLatitude and searchLongitude. The latitud_buscar and longitud_buscar
		// arguments only move the camera and the overlay's centre; callers in this class pass the
		// stored centre, so the two agree.
		reloadStations(true);
		updatePanels(bestStationIndex, bestPrice, worstPrice, fuelType, bestStationDistance);
		// GeoPoint takes microdegrees truncated toward zero: 40.4168 becomes 40416800.
		GeoPoint destino = new GeoPoint((int) (1E06 * latitud_buscar), (int) (1E06 * longitud_buscar));
		mapController.animateTo(destino);
		puntos.setSearchCenter(latitud_buscar, longitud_buscar);
		puntos.setTankCapacity(tankCapacity);
		puntos.setSortCriterion(sortCriterion);
		puntos.setFuelType(fuelType);
		puntos.setUserLocation(latitud, longitud);
		puntos.setRadius(this.radius);
		puntos.setShowMarkers(saleTypeFilterEnabled);
		puntos.setShowLabels(scheduleFilterEnabled);
		if (!stationFetchThread.isAlive()) {
			stationFetchThread = new EessFetchThread(this, stationHandler);
			stationFetchThread.start();
		}
		// An active trip route is cleared here. The selection mark is dropped, slot 0 gets an
		// empty route overlay, the three buttons go back to their default backgrounds, and the
		// panels return to the best station.
		if (tripRouteActive) {
			tripRouteActive = false;
			puntos.setSelection(tripRouteActive, 0);
			rutaKML = null;
			routeOverlay = new RouteOverlay(context, rutaKML, map);
			routeOverlay.setZoomLevel(zoomLevel);
			mapOverlays.set(0, routeOverlay);
			map.invalidate();
			es_pequena.setBackgroundResource(R.drawable.bloque_pequeno);
			es_grande.setBackgroundResource(R.drawable.bloque_grande);
			distancia.setBackgroundResource(R.drawable.bloque_pequeno);
			updatePanels(bestStationIndex, bestPrice, worstPrice, fuelType, bestStationDistance);
		}
	}

	/**
	 * brandIndex picks a bitmap from AppUtils.bitmapSlots and brandFuel one from
	 * AppUtils.thumbnails, with -1 meaning none. Savings are (comparison price - station price) ×
	 * tank capacity, e.g. (1.450 - 1.399) × 50 gives "2.550 €"; the figure is negative when the
	 * comparison price is lower. A -1 price shows dashes, and brandFuel -1 leaves the previous
	 * fuel icon in place.
	 */
	final void updatePanels(int brandIndex, float currentGasPrice, float mostExpensiveGasPrice, int brandFuel, float currentDistance) {
		if (brandIndex != -1) {
			fuelTypeIcon.setImageBitmap(AppUtils.bitmapSlots[brandIndex]);
		} else {
			fuelTypeIcon.setImageBitmap(null);
		}
		if (currentGasPrice != -1.0F) {
			pricePerLiterView.setText(priceFormat.format(currentGasPrice) + " \u20ac/l");
			if (mostExpensiveGasPrice != -1.0F) {
				savingsView.setText(priceFormat.format((mostExpensiveGasPrice - currentGasPrice) * tankCapacity) + " \u20ac");
			} else {
				savingsView.setText("-- " + '\u20ac');
			}
		} else {
			pricePerLiterView.setText("-- " + '\u20ac' + "/l");
			savingsView.setText("-- " + '\u20ac');
		}
		if (brandFuel != -1) {
			fuelBrandIcon.setImageBitmap(AppUtils.thumbnails[brandFuel]);
		}
	}

	/**
	 * Handles fixes from both providers. GPS fixes are always applied; a network fix is applied
	 * only when more than 60 s have passed since the last GPS fix. With GPS at t=0, a network fix
	 * at t=45 s is ignored and one at t=61 s is applied; before any GPS fix lastGpsFixTime is 0,
	 * so network fixes pass. The first call sets the search centre and loads stations, and later
	 * calls re-search only in follow mode 2.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			lastLocation = location;
		}

		String locationProvider = location.getProvider();
		lastFixTime = System.currentTimeMillis();

		boolean acceptFix;
		// The provider is compared by name; any provider other than GPS is treated as network.
		if (locationProvider.compareTo(LocationManager.GPS_PROVIDER) == 0) {
			lastGpsFixTime = System.currentTimeMillis();
			acceptFix = true;
		} else {
			lastNetworkFixTime = System.currentTimeMillis();
			// La posición de red solo se usa si el GPS lleva más de un minuto sin dar posición
			acceptFix = lastNetworkFixTime - lastGpsFixTime > 60000L;
		}

		if (acceptFix) {
			latitud = location.getLatitude();
			longitud = location.getLongitude();
			accuracy = location.getAccuracy();
			bearing = location.getBearing();
			speed = location.getSpeed();
			altitude = location.getAltitude();

			// The car overlay gets the applied fix; puntos gets the user position so that station
			// distances follow the car.
			mappoint.setPosition(latitud, longitud);
			mappoint.setRadius(accuracy);
			mappoint.setBearing(bearing);
			mappoint.setTilt(speed);
			mappoint.setAccuracy(altitude);
			puntos.setUserLocation(latitud, longitud);
			centerMap();
		}

		// Detecting a location for the first time
		if (ultima_latitud == -10000.0) {
			// Posición actual
			mappoint.setPosition(latitud, longitud);
			mappoint.setRadius(accuracy);
			mappoint.setBearing(bearing);
			mappoint.setTilt(speed);
			mappoint.setAccuracy(altitude);
			centerMap();

			// On the first call the search centre is set to the current position, so the later
			// half-radius test measures from here.
			searchLatitude = latitud;
			searchLongitude = longitud;
			// Only follow mode 2 loads stations automatically; onCreate sets that mode.
			if (followMode == 2) {
				if (!stationFetchThread.isAlive()) {
					stationFetchThread = new EessFetchThread(this, stationHandler);
					stationFetchThread.start();
				}
				// reloadStations reads whatever the local database holds now, while the fetch
				// thread runs in parallel.
				reloadStations(true);
			}
			puntos.setSearchCenter(searchLatitude, searchLongitude);
			puntos.setTankCapacity(tankCapacity);
			puntos.setSortCriterion(sortCriterion);
			puntos.setFuelType(fuelType);
			puntos.setUserLocation(latitud, longitud);
			puntos.setRadius(this.radius);
			puntos.setShowMarkers(saleTypeFilterEnabled);
			puntos.setShowLabels(scheduleFilterEnabled);
			updatePanels(bestStationIndex, bestPrice, worstPrice, fuelType, bestStationDistance);
		} else {
			// Velocidad media calculada desde la posición anterior
			Math.abs(distanceKm(latitud, longitud, ultima_latitud, ultima_longitud) / ((lastFixTime - previousFixTime) / 1000.0F / 3600.0F));

			//  Change location and search again every 1/2 radius km
			if (followMode == 2 && distanceKm(latitud, longitud, searchLatitude, searchLongitude) > radius / 2.0F) {
				// The re-search threshold is half the radius. With a 10 km radius, 5.1 km from the
				// last search centre moves the centre here and restarts the fetch if it is idle,
				// while 4.9 km does nothing. The station list itself is not queried again in this
				// branch.
				searchLatitude = latitud;
				searchLongitude = longitud;
				if (!stationFetchThread.isAlive()) {
					stationFetchThread = new EessFetchThread(this, stationHandler);
					stationFetchThread.start();
				}
				puntos.setSearchCenter(searchLatitude, searchLongitude);
				puntos.setTankCapacity(tankCapacity);
				puntos.setSortCriterion(sortCriterion);
				puntos.setFuelType(fuelType);
				puntos.setUserLocation(latitud, longitud);
				puntos.setRadius(this.radius);
				puntos.setShowMarkers(saleTypeFilterEnabled);
				puntos.setShowLabels(scheduleFilterEnabled);
			}
		}

		// The distance shown is to the selected station while a trip route is active, otherwise to
		// the best station. With no best station (index -1) dashes are shown, since its
		// coordinates are then -1.0.
		double stationDistance;

		if (tripRouteActive) {
			stationDistance = distanceKm(latitud, longitud, selectedLatitude, selectedLongitude);
			selectedDistance = (float) stationDistance;
		} else {
			stationDistance = distanceKm(latitud, longitud, bestStationLatitude, bestStationLongitude);
		}

		if (tripRouteActive || bestStationIndex != -1) {
			distanceView.setText(distanceFormat.format(stationDistance) + " Km");
		} else {
			distanceView.setText("-- Km");
		}

		// One redraw after all overlays are updated; then this fix is recorded as the previous one
		// for the next call.
		map.invalidate();
		//  Record current fix
		ultima_latitud = latitud;
		ultima_longitud = longitud;
		ultima_accuracy = accuracy;
		//  Save current time
		previousFixTime = lastFixTime;
	}

	/**
	 * Provider on and off events are ignored; the GPS-off dialog is raised only in onCreate and
	 * onRestart.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Distancia en kilómetros entre 2 puntos según su latitud y longitud (fórmula del haversine).
	 *
	 * @param latitud_entrada1 Latitud punto de origen
	 * @param longitud_entrada1 Longitud punto de origen
	 * @param latitud_entrada2 Latitud de llegada
	 * @param longitud_entrada2 Longitud de llegada
	 * @return double
	 */
	public double distanceKm(double latitud_entrada1, double longitud_entrada1,
								double latitud_entrada2, double longitud_entrada2) {
		// Works on a sphere of radius 6371 km: a = sin²(Δlat/2) + cos lat1 · cos lat2 ·
		// sin²(Δlon/2), then d = 2R · asin(min(1, √a)). The min keeps rounding above 1 from making
		// asin return NaN. Example: (0,0) to (0,1) gives √a ≈ 0.008727 and d ≈ 2 · 6371 · 0.008727
		// ≈ 111.2 km.
		double latSalida = Math.toRadians(latitud_entrada1);
		double lonSalida = Math.toRadians(longitud_entrada1);
		double latDest = Math.toRadians(latitud_entrada2);
		double difLong = Math.toRadians(longitud_entrada2) - lonSalida;
		double sinDifLat = Math.sin((latDest - latSalida) / 2.0);
		double sinDifLong = Math.sin(difLong / 2.0);
		return 6371.0 * (Math.asin(Math.min(1.0,
				Math.sqrt(Math.cos(latSalida) * Math.cos(latDest) * (sinDifLong * sinDifLong) + sinDifLat * sinDifLat))) * 2.0);
	}

	/**
	 * Returns the URL's input stream, or null after printing the stack trace when the URL is
	 * malformed or the connection fails. Callers must check for null and close the stream
	 * themselves.
	 */
	InputStream OpenHttpConnection(String urlString) {
		InputStream in = null;
		try {
			in = new URL(urlString).openConnection().getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * Centra el mapa en la posición actual si está en modo mi posición
	 */
	final void centerMap() {
		// The camera moves only in map mode 0; in any other mode it stays where the user left it.
		GeoPoint currentLocation = new GeoPoint((int) (latitud * 1E6), (int) (longitud * 1E6));
		if (modoMapa == 0) {
			mapController.setCenter(currentLocation);
		}
	}

	//Procedimiento que obtiene las E/S
	void reloadStations(boolean refreshList) {
		// Delegates to queryStations, which reads the database and updates the station overlay and
		// the best and comparison fields synchronously on the calling thread.
		queryStations();
	}

	/**
	 * Asks FuelDatabase for stations around the stored search centre with every current filter and
	 * the tank and consumption figures. It then rebuilds the station overlay and derives the best
	 * station from the end of the list and the comparison price from its start, relying on the
	 * order returned by findNearbyStations. An empty list resets all best and comparison fields to
	 * -1.
	 */
	private void queryStations() {
		List<StationEntry> stationList = bd_combustible.findNearbyStations(searchLatitude, searchLongitude, radius, fuelType, sortCriterion, saleTypeFilterEnabled, scheduleFilterEnabled, tankCapacity, averageConsumption);

		// Cleared before the size check, so an empty result leaves no stale markers on the map.
		puntos.clear();
		if (stationList.size() > 0) {
			boolean cargado = false;
			int intentos = 0;
			// Se reintenta hasta que se cargan todas las estaciones, tres veces como mucho
			while (!cargado && intentos++ < 3) {
				// Any exception while building markers ends that attempt, and the next one clears
				// the overlay first. After three failures the overlay keeps whatever the last
				// attempt added, and the best-price scans below still run.
				try {
					puntos.clear();
					for (StationEntry estacion : stationList) {
						GeoPoint punto = new GeoPoint((int) (estacion.latitude * 1E6), (int) (estacion.longitude * 1E6));
						StationMarker marcador = new StationMarker(punto, estacion.name, estacion.address, estacion.stationId, estacion.brandCode, estacion.postalCode, estacion.rowId, estacion.price);
						puntos.addItem(marcador);
					}
					puntos.refresh();
					// Slot 1 has held the station overlay since onCreate; setting the same object
					// back keeps the list order unchanged.
					mapOverlays.set(1, puntos);
					cargado = true;
				} catch (Exception fg) {
				}
			}

			// Scans from the last entry back to the first and keeps the first one found with rowId
			// != -1 and a positive price. Note the field mapping: stationId goes to
			// bestStationCode, brandCode to bestStationIndex, and distanceValue to
			// bestStationDistance.
			int i = stationList.size() - 1;
			boolean encontrado = false;
			while (i >= 0 && !encontrado) {
				if (stationList.get(i).rowId != -1 && stationList.get(i).price > 0.0F) {
					bestStationCode = stationList.get(i).stationId;
					bestStationIndex = stationList.get(i).brandCode;
					bestPrice = stationList.get(i).price;
					bestStationDistance = stationList.get(i).distanceValue;
					bestStationLatitude = stationList.get(i).latitude;
					bestStationLongitude = stationList.get(i).longitude;
					encontrado = true;
				} else {
					i--;
				}
			}

			if (!encontrado) {
				bestStationCode = -1;
				bestStationIndex = -1;
				bestPrice = -1.0F;
				bestStationDistance = -1.0F;
				bestStationLatitude = -1.0;
				bestStationLongitude = -1.0;
			}

			// The comparison price for the savings figure is the first entry, from the start, with
			// a positive price. It reads priceValue under criterion 3 and price otherwise.
			i = 0;
			// Example: entries priced 0, 1.52 and 1.48 give a comparison price of 1.52, the first
			// positive one, not the highest.
			encontrado = false;
			while (stationList.size() > i && !encontrado) {
				if (sortCriterion == 3) {
					if (stationList.get(i).priceValue > 0.0F) {
						worstPrice = stationList.get(i).priceValue;
						encontrado = true;
					} else {
						i++;
					}
				} else {
					if (stationList.get(i).price > 0.0F) {
						worstPrice = stationList.get(i).price;
						encontrado = true;
					} else {
						i++;
					}
				}
			}

			if (!encontrado) {
				worstPrice = -1.0F;
			}
		} else {
			bestStationCode = -1;
			bestStationIndex = -1;
			bestPrice = -1.0F;
			worstPrice = -1.0F;
			bestStationDistance = -1.0F;
			bestStationLatitude = -1.0;
			bestStationLongitude = -1.0;
		}
	}

	/** Guarda en la base de datos las estaciones recibidas, aplicando el descuento de las tarjetas del usuario */
	final void updateStationsFromJson(double latitud, double longitud, JSONArray estaciones) {
		// First reads which discount cards the user holds from the config database's tarjetas
		// table. It then writes every station of the array in one transaction on the station
		// database: entries with baja 1 are deleted, and the others are saved with a price for
		// each present logo_n. When a MOSTRAR DESCUENTOS row exists, each price is reduced by the
		// largest discount among the user's cards. The latitud and longitud arguments are not
		// read.
		boolean tarjetaCarrefour = false;
		boolean tarjetaVisaCepsa = false;
		boolean tarjetaRepsolMaxima = false;
		boolean tarjetaUnicaja = false;
		boolean tarjetaCajaMadrid = false;
		boolean tarjetaBancoPopular = false;
		boolean tarjetaCaixaGalicia = false;
		boolean tarjetaIngDirect = false;
		boolean tarjetaBancoCooperativo = false;
		boolean mostrarDescuentos = false;
		// A second FuelDatabase instance is used for the card query, and its config database is
		// closed right after.
		FuelDatabase bd_tarjetas = new FuelDatabase(this.context);
		bd_tarjetas.openConfigDatabase();
		try {
			Cursor cursor = bd_tarjetas.configDb.rawQuery("SELECT tarjeta FROM tarjetas;", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						// contains() is a substring test, so one row can enable several cards;
						// rows with a null value are skipped.
						if (cursor.getString(cursor.getColumnIndex("tarjeta")) != null) {
							String tarjeta = cursor.getString(cursor.getColumnIndex("tarjeta"));
							if (tarjeta.contains("TARJETA CARREFOUR")) {
								tarjetaCarrefour = true;
							}
							if (tarjeta.contains("TARJETA VISA CEPSA")) {
								tarjetaVisaCepsa = true;
							}
							if (tarjeta.contains("TARJETA REPSOL MAXIMA")) {
								tarjetaRepsolMaxima = true;
							}
							if (tarjeta.contains("TARJETA UNICAJA")) {
								tarjetaUnicaja = true;
							}
							if (tarjeta.contains("TARJETA BANCO POPULAR")) {
								tarjetaBancoPopular = true;
							}
							if (tarjeta.contains("TARJETA CAJA MADRID")) {
								tarjetaCajaMadrid = true;
							}
							if (tarjeta.contains("TARJETA CAIXA GALICIA")) {
								tarjetaCaixaGalicia = true;
							}
							if (tarjeta.contains("TARJETA ING DIRECT")) {
								tarjetaIngDirect = true;
							}
							if (tarjeta.contains("TARJETA BANCO COOPERATIVO")) {
								tarjetaBancoCooperativo = true;
							}
							if (tarjeta.contains("MOSTRAR DESCUENTOS")) {
								mostrarDescuentos = true;
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		// An error while reading cards leaves the remaining flags false, so prices are stored
		// without those discounts.
		bd_tarjetas.closeConfigDatabase();

		try {
			System.currentTimeMillis();
			// One transaction covers the whole array, and endTransaction in finally commits only
			// if setTransactionSuccessful was reached. A JSONException on codigo_es or baja
			// escapes the loop, skips setTransactionSuccessful and rolls back every station of
			// this call.
			bd_combustible.stationDb.beginTransaction();
			try {
				for (int index = 0; index < estaciones.length(); index++) {
					JSONObject estacion = estaciones.getJSONObject(index);
					int codigo_es = estacion.getInt("codigo_es");
					int baja = estacion.getInt("baja");
					// Cards come from the keys tarjeta_n and descuento_n for n from 1 to 9, and
					// the largest value among the user's cards wins, e.g. 0.02 and 0.05 give 0.05.
					// A missing or non-numeric descuento_n skips only that slot.
					float descuento = 0.0F;
					// Mayor descuento entre las tarjetas que tiene el usuario
					for (int n = 1; n < 10; n++) {
						try {
							if (estacion.has("tarjeta_" + n)) {
								String tarjeta = estacion.getString("tarjeta_" + n);
								float valor = Float.parseFloat(estacion.getString("descuento_" + n));
								if (tarjetaCarrefour && tarjeta.compareTo("TARJETA CARREFOUR") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaVisaCepsa && tarjeta.compareTo("VISA POR QUE TU VUELVES CEPSA") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaRepsolMaxima && tarjeta.compareTo("TARJETA REPSOL MAXIMA") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaUnicaja && tarjeta.compareTo("TARJETA UNICAJA") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaCajaMadrid && tarjeta.compareTo("TARJETA CAJA MADRID") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaBancoPopular && tarjeta.compareTo("TARJETA BANCO POPULAR") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaCaixaGalicia && tarjeta.compareTo("TARJETA CAIXA GALICIA") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaIngDirect && tarjeta.compareTo("TARJETA ING DIRECT") == 0 && valor > descuento) {
									descuento = valor;
								}
								if (tarjetaBancoCooperativo && tarjeta.compareTo("TARJETA BANCO COOPERATIVO ESPANOL") == 0 && valor > descuento) {
									descuento = valor;
								}
							}
						} catch (JSONException | NumberFormatException e) {
						}
					}

					// baja 1 deletes the station, and any other value saves it. Failures in
					// deleting or saving are swallowed per station, so the rest of the array is
					// still written.
					if (baja == 1) {
						try {
							bd_combustible.deleteStation(codigo_es);
						} catch (Exception e) {
						}
					} else {
						try {
							bd_combustible.saveStation(codigo_es, estacion.getString("marca"),
									estacion.getInt("codigo_marca"),
									estacion.getString("rotulo"),
									estacion.getInt("codigo_margen"),
									estacion.getString("margen"),
									estacion.getInt("codigo_tipo_venta"),
									estacion.getString("tipo_venta"),
									estacion.getString("remision"), estacion.getString("pais"),
									estacion.getString("provincia"),
									estacion.getString("localidad"),
									estacion.getString("direccion"),
									estacion.getInt("codigo_postal"),
									estacion.getString("latitud"),
									estacion.getString("longitud"), estacion.getInt("dia_ini"),
									estacion.getInt("dia_fin"), estacion.getInt("hora_ini"),
									estacion.getInt("minuto_ini"), estacion.getInt("hora_fin"),
									estacion.getInt("minuto_fin"), estacion.getInt("h24"),
									estacion.getInt("especial"), estacion.getInt("y"),
									estacion.getInt("hora2_ini"),
									estacion.getInt("minuto2_ini"),
									estacion.getInt("hora2_fin"),
									estacion.getInt("minuto2_fin"));
							// Prices are stored for each present logo_n with n from 1 to 19,
							// together with fecha_n; a missing precio_n or fecha_n skips only that
							// slot. If saveStation throws, the station's prices are skipped.
							for (int n = 1; n < 20; n++) {
								try {
									if (estacion.has("logo_" + n)) {
										float precio = (float) estacion.getDouble("precio_" + n);
										// The discount is a fraction: 1.500 with 0.05 stores
										// 1.425. It applies only when MOSTRAR DESCUENTOS was
										// found; otherwise the raw price is stored.
										if (mostrarDescuentos) {
											precio -= precio * descuento;
										}
										String logo = estacion.getString("logo_" + n);
										int fecha = estacion.getInt("fecha_" + n);
										bd_combustible.addPrice(codigo_es, n, logo, precio, fecha);
									}
								} catch (JSONException e) {
								}
							}
						} catch (Exception e) {
						}
					}
				}
				bd_combustible.stationDb.setTransactionSuccessful();
			} finally {
				bd_combustible.stationDb.endTransaction();
			}
			System.currentTimeMillis();
		} catch (JSONException e) {
		}
	}

	/**
	 * A result for request 1 carries a station code and order, which are forwarded with the
	 * current settings to descripcion_es as request 2. Request 2's result selects that station,
	 * starts RouteFetchThread and recolours the buttons. A non-cancel result for request 3
	 * finishes this screen. Cancelled results are handled for 3, which recentres on the user, and
	 * for 6, the settings screen, whose values are then applied.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1: {
				Intent it = new Intent();
				// data and its extras are dereferenced without a check, so non-cancel results for
				// codes 1 and 2 must carry extras.
				Bundle extras = data.getExtras();
				it.putExtra("codigo", extras.getInt("codigo_es_seleccionada"));
				it.putExtra("codigo_mejor", bestStationCode);
				it.putExtra("capacidad_deposito", tankCapacity);
				it.putExtra("radio", radius);
				it.putExtra("criterio_ordenacion", sortCriterion);
				it.putExtra("combustible", fuelType);
				it.putExtra("orden", extras.getInt("orden_seleccionada"));
				it.setClass(context, descripcion_es.class);
				startActivityForResult(it, 2);
				break;
			}
			case 2: {
				tripRouteActive = true;
				Bundle extras = data.getExtras();
				selectedStationOrder = extras.getInt("orden_seleccionada");
				selectedStationCode = extras.getInt("codigo_es_seleccionada");
				selectedBrand = extras.getInt("marca_es_seleccionada");
				selectedPrice = extras.getFloat("precio_seleccionado");
				selectedLatitude = extras.getDouble("latitud_seleccionada");
				selectedLongitude = extras.getDouble("longitud_seleccionada");
				selectedDistance = (float) distanceKm(latitud, longitud, selectedLatitude, selectedLongitude);
				if (selectedDistance != -1.0F) {
					distanceView.setText(distanceFormat.format(selectedDistance) + " Km");
				} else {
					distanceView.setText("-- Km");
				}
				// The station is marked on the overlay before RouteFetchThread starts; the thread
				// reports through selectedStationHandler.
				puntos.setSelection(tripRouteActive, selectedStationCode);
				selectedStationThread = new RouteFetchThread(this, selectedStationHandler);
				selectedStationThread.start();
				// Orders 1, 2 and 3 select the green, blue and yellow backgrounds, and any other
				// order selects red; centerOnSearchPoint restores the defaults.
				switch (selectedStationOrder) {
				case 1:
					es_pequena.setBackgroundResource(R.drawable.bloque_pequeno_verde);
					es_grande.setBackgroundResource(R.drawable.bloque_grande_verde);
					distancia.setBackgroundResource(R.drawable.bloque_pequeno_verde);
					break;
				case 2:
					es_pequena.setBackgroundResource(R.drawable.bloque_pequeno_azul);
					es_grande.setBackgroundResource(R.drawable.bloque_grande_azul);
					distancia.setBackgroundResource(R.drawable.bloque_pequeno_azul);
					break;
				case 3:
					es_pequena.setBackgroundResource(R.drawable.bloque_pequeno_amarillo);
					es_grande.setBackgroundResource(R.drawable.bloque_grande_amarillo);
					distancia.setBackgroundResource(R.drawable.bloque_pequeno_amarillo);
					break;
				default:
					es_pequena.setBackgroundResource(R.drawable.bloque_pequeno_rojo);
					es_grande.setBackgroundResource(R.drawable.bloque_grande_rojo);
					distancia.setBackgroundResource(R.drawable.bloque_pequeno_rojo);
					break;
				}
				// The panels show the selected station but keep worstPrice from the last query, so
				// the savings use the same reference price as for the best station.
				updatePanels(selectedBrand, selectedPrice, worstPrice, fuelType, selectedDistance);
				break;
			}
			case 3:
				finish();
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 3: {
				// A cancelled trip selection recentres the map on the user at the stored
				// zoomLevel.
				GeoPoint origin = new GeoPoint((int) (latitud * 1E6), (int) (longitud * 1E6));
				mapController.setCenter(origin);
				mapController.setZoom(zoomLevel);
				break;
			}
			case 6: {
				map.setSatellite(bd_combustible.isSatelliteLayerEnabled());
				map.setStreetView(bd_combustible.isStreetViewLayerEnabled());
				map.setTraffic(bd_combustible.isTrafficLayerEnabled());
				// Every setting is read again from FuelDatabase and pushed to the map layers, the
				// car icon and the station overlay.
				sortCriterion = bd_combustible.getSearchCriterion();
				puntos.setSortCriterion(sortCriterion);
				switch (sortCriterion) {
				case 1:
					searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_precio", "string", AppHelper.packageName)));
					break;
				case 2:
					searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_distancia", "string", AppHelper.packageName)));
					break;
				case 3:
					searchCriteriaView.setText(getString(getResources().getIdentifier("principal_navegacion_criterio_optimo", "string", AppHelper.packageName)));
					break;
				default:
					break;
				}
				mappoint.setIcon(bd_combustible.getVehicleType());
				saleTypeFilterEnabled = bd_combustible.isSaleTypeEnabled();
				scheduleFilterEnabled = bd_combustible.isScheduleEnabled();
				tankCapacity = bd_combustible.getTankCapacity();
				puntos.setTankCapacity(tankCapacity);
				averageConsumption = bd_combustible.getAverageConsumption();
				puntos.setShowMarkers(saleTypeFilterEnabled);
				puntos.setShowLabels(scheduleFilterEnabled);
				float nuevoRadio = bd_combustible.getRadius();
				int nuevoCombustible = bd_combustible.getFuelType();
				// When the radius changed, the new radius and fuel type take effect. In follow
				// mode 2 stations reload and the fetch restarts if idle; in mode 1
				// centerOnSearchPoint redoes this around the stored centre. With the same radius
				// the fuel type may still have changed, so stations and panels are reloaded
				// directly.
				if (nuevoRadio != radius) {
					radius = nuevoRadio;
					fuelType = nuevoCombustible;
					puntos.setFuelType(fuelType);
					puntos.setRadius(radius);
					radiusView.setText(distanceFormat.format(radius) + " Km");
					if (followMode == 2) {
						reloadStations(true);
						if (!stationFetchThread.isAlive()) {
							stationFetchThread = new EessFetchThread(this, stationHandler);
							stationFetchThread.start();
						}
					} else if (followMode == 1) {
						centerOnSearchPoint(latitud, longitud, searchLatitude, searchLongitude);
					}
				} else {
					radius = nuevoRadio;
					fuelType = nuevoCombustible;
					puntos.setFuelType(fuelType);
					puntos.setRadius(radius);
					reloadStations(true);
					updatePanels(bestStationIndex, bestPrice, worstPrice, fuelType, bestStationDistance);
				}
				// The check uses getWindowVisibility, which reports the window's visibility rather
				// than the view's own, before hiding the left frame and the zoom controls.
				if (marco_izquierdo.getWindowVisibility() == View.VISIBLE) {
					marco_izquierdo.startAnimation(salidaIzquierda);
					marco_izquierdo.setVisibility(View.INVISIBLE);
				}
				if (zoom.getWindowVisibility() == View.VISIBLE) {
					zoom.startAnimation(desapariconZoom);
					zoom.setVisibility(View.INVISIBLE);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Both providers are requested again because onPause removes every update for this listener,
	 * and the preference listener is paired the same way. AppHelper.showMap is set true here and
	 * in onRestart, and false in onPause, onStop and onDestroy.
	 */
	@Override
	protected void onResume() {
		AppHelper.showMap = true;
		milocalizador.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
		milocalizador.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
		preferences.registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}

	/**
	 * Stops all location updates for this listener and the preference listener, so no fixes or
	 * preference-driven navigation happen until onResume.
	 */
	@Override
	protected void onPause() {
		AppHelper.showMap = false;
		milocalizador.removeUpdates(this);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		AppHelper.showMap = false;
		super.onStop();
	}

	/**
	 * Repeats the GPS check from onCreate each time the activity comes back from stopped, with
	 * different listener classes for the two buttons. The hint toast appears only if it was not
	 * yet shown in this process.
	 */
	@Override
	protected void onRestart() {
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
			alertDialog1.setMessage(getResources().getString(R.string.tu_gps_esta_desconectado))
					.setCancelable(false);
			alertDialog1.setPositiveButton(getResources().getString(R.string.activar_GPS),
					new LocationSettingsDialogListener(this));
			alertDialog1.setNegativeButton(getResources().getString(R.string.volver),
					new CancelFingerDialogListener(this));
			gpsDialog = alertDialog1.create();
			gpsDialog.setTitle(getResources().getString(R.string.no_hay_gps));
			gpsDialog.setIcon(R.drawable.sin_gps);
			gpsDialog.show();
		}
		AppHelper.showMap = true;
		if (!AppHelper.hintShown[1]) {
			String txt = getResources().getString(R.string.manten_el_finger);
			AppHelper.showToastNow(activity, txt, Toast.LENGTH_LONG);
			AppHelper.hintShown[1] = true;
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		AppHelper.showMap = false;
		super.onDestroy();
	}

	/**
	 * The id is ignored: any id builds the same dialog, with a button handled by
	 * GoToMarketListener and a back button handled by DialogCancelListener.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.tiempo_de_prueba_agotado))
				.setMessage(getResources().getString(R.string.adquiera_la_version_FULL))
				.setPositiveButton(getResources().getString(R.string.ir_al_market),
						new GoToMarketListener(this))
				.setNegativeButton(getResources().getString(R.string.atras), new DialogCancelListener(this))
				.create();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return true;
	}

	/**
	 * Unknown items go to the superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.boton_menu_ayuda:
			showHelp();
			break;
		case R.id.boton_menu_datos_repostaje:
			showRefuelData();
			break;
		case R.id.boton_menu_estadisticas:
			showStatistics();
			break;
		case R.id.boton_menu_modo_viaje:
			showTripMode();
			break;
		case R.id.boton_menu_configuracion:
			showSettings();
			break;
		case R.id.boton_menu_backups:
			showBackups();
			break;
		case R.id.boton_menu_acerca_de_lantator:
			showAbout();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/**
	 * Resets the credits text to its default colour. The create() result is discarded; show()
	 * builds and shows the dialog itself.
	 */
	protected void showAbout() {
		View view = getLayoutInflater().inflate(R.layout.menu_about, null, false);
		TextView credits = (TextView) view.findViewById(R.id.about_credits);
		credits.setTextColor(credits.getTextColors().getDefaultColor());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icono_zgasoredux);
		builder.setTitle(R.string.app_name);
		builder.setView(view);
		builder.create();
		builder.show();
	}

	protected void showHelp() {
		View view = getLayoutInflater().inflate(R.layout.menu_ayuda, null, false);
		TextView credits = (TextView) view.findViewById(R.id.about_credits);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.info_toast71x71);
		builder.setTitle(R.string.menu_ayuda_pantalla_ppal);
		builder.setView(view);
		builder.create();
		builder.show();
	}

	protected void showRefuelData() {
		startActivity(new Intent(this, GestionCombustible.class));
	}

	/**
	 * Request code 6: onActivityResult applies the new settings when this screen returns
	 * cancelled.
	 */
	protected void showSettings() {
		startActivityForResult(new Intent(this, ConfiguracionPrincipal.class), 6);
	}

	protected void showStatistics() {
		startActivity(new Intent(this, EstadisticasRepostaje.class));
	}

	/**
	 * Sends the position, fuel, sort criterion, both filters, tank capacity and consumption to the
	 * trip screen as request 3; a non-cancel result closes this screen.
	 */
	protected void showTripMode() {
		Intent it = new Intent();
		it.putExtra("latitud", latitud);
		it.putExtra("longitud", longitud);
		it.putExtra("combustible", fuelType);
		it.putExtra("criterio_ordenacion", sortCriterion);
		it.putExtra("filtrar_tipo_venta", saleTypeFilterEnabled);
		it.putExtra("filtrar_horario", scheduleFilterEnabled);
		it.putExtra("deposito", tankCapacity);
		it.putExtra("consumo_medio", averageConsumption);
		it.setClass(this, seleccion_viaje.class);
		startActivityForResult(it, 3);
	}

	protected void showBackups() {
		startActivity(new Intent(this, backups.class));
	}

	/**
	 * A change to the preference key "codigo" opens descripcion_es as request 2 with station
	 * details read back from preferences, each defaulting to 0, which mirrors the request 1 path
	 * in onActivityResult. This only happens while resumed, because the listener is removed in
	 * onPause.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("codigo")) {
			Intent it = new Intent();
			it.getExtras();
			it.putExtra("codigo", preferences.getInt("codigo", 0));
			it.putExtra("codigo_mejor", preferences.getInt("codigo_mejor", 0));
			it.putExtra("capacidad_deposito", preferences.getInt("capacidad_deposito", 0));
			it.putExtra("radio", preferences.getFloat("radio", 0.0F));
			it.putExtra("criterio_ordenacion", preferences.getInt("criterio_ordenacion", 0));
			it.putExtra("combustible", preferences.getInt("combustible", 0));
			it.putExtra("orden", preferences.getInt("orden", 0));
			it.setClass(context, descripcion_es.class);
			startActivityForResult(it, 2);
		}
	}

	/**
	 * The title is the app name plus the installed versionName; if the package lookup fails, no
	 * title is set and the dialog still shows. FirstRunDialogListener handles the OK button.
	 */
	protected void showInitialDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialogo_inicial, null, false);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icono_zgasoredux);
		try {
			builder.setTitle(getResources().getString(R.string.app_name) + " "
					+ getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		builder.setView(view);
		builder.setPositiveButton(getResources().getString(R.string.ok), new FirstRunDialogListener(this));
		builder.create();
		builder.show();
	}
}
