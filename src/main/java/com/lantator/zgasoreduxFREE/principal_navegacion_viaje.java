package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class principal_navegacion_viaje extends MapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, LocationListener
{
	/**
	 * Textos que muestra la pantalla para indicar el origen y el destino del viaje
	 */
	String			origen_texto;
	String			destino_texto;

	/**
	 * Modo de cálculo del repostaje
	 */
	boolean			modo_calculo;

	/**
	 * Nivel de combustible en el depósito
	 */
	float			nivel_combustible;

	/**
	 * Combustible utilizado
	 */
	int				combustible;

	/**
	 * Filtros de búsqueda de gasolineras por tipo de venta y por horario
	 */
	boolean			buscar_autoservicio;
	boolean			buscar_es;

	/**
	 * Capacidad del depósito
	 */
	int				deposito;

	/**
	 * Consumo medio
	 */
	float			consumo;

	String			texto_ruta;

	/**
	 * Identificadores recibidos de la actividad anterior
	 */
	String			id_gas1;
	String			id_gas2;

	/**
	 * Valores recibidos de la actividad anterior
	 */
	int				v1;
	int				v2;
	int				v3;

	/**
	 * Indica si hay que seguir la posición actual ( == 0)
	 */
	int				seguir_posicion;

	/**
	 * Acceso a la base de datos
	 */
	FuelDatabase	bd;

	/**
	 * Longitud y latitud del origen del trayecto.
	 */
	double			latitud_origen;
	double			longitud_origen;

	/**
	 * Longitud y latitud del destino del trayecto.
	 */
	double			latitud_destino;
	double			longitud_destino;

	/**
	 * Posición actual del vehículo.
	 */
	double			latitud_actual		= 0.0;
	double			longitud_actual		= 0.0;
	float			precision_actual	= 0.0f;
	float			acimut_actual		= 0.0f;
	float			velocidad_actual	= 0.0f;
	double			altitud_actual		= 0.0;

	/**
	 * Tiempos de la última actualización (usado para discriminar entre GPS y localización por red).
	 */
	long			tiempo_gps;
	long			tiempo_red;

	/**
	 * Gasolineras encontradas en la ruta.
	 */
	GasStation[]	gasolineras;

	/**
	 * Número de gasolineras encontradas
	 */
	int				n_gasolineras;

	/**
	 * Índice de la gasolinera actualmente seleccionada (-1 si no hay ninguna).
	 */
	int				i_gasolinera;

	/**
	 * Precio máximo del combustible entre las gasolineras descargadas
	 */
	float			precio_maximo;

	/**
	 * Datos de la ruta del viaje (distancia y duración)
	 */
	KmlRoute		dibujo_ruta_viaje;

	/**
	 * Factor por el que multiplicar la distancia en cálculos que se salgan de la clase KmlRoute
	 */
	float			factor_ruta;

	float			avance_vehiculo;

	/**
	 * Array con la lista de gasolineras
	 */
	List<GasStation>	array_gasolineras;

	boolean			primera_coordenada	= true;
	long			tiempo_aviso_gps	= 0;

	/**
	 * Vector de capas a mostrar
	 */
	List			overlays;

	/**
	 * Capa con la posición del vehículo
	 */
	LocationOverlay	mi_posicion;

	/**
	 * Capa de dibujo de la ruta
	 */
	RouteOverlay	dibujo_informacion;

	/**
	 * Nivel de zoom, última posición recibida y criterio de búsqueda
	 */
	int				zoom_actual;
	Location		lastKnown;
	int				modo_mapa;

	/**
	 * Indica a Google Maps que no se muestra ninguna ruta.
	 */
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	/**
	 * Gestión de la información mostrada en el mapa
	 */
	MapView			mapView;
	MapController	mapController;

	/**
	 * Capas del mapa
	 */
	MapGestureOverlay	capa_gestos;
	StationOverlay		overlay;

	/**
	 * Contexto y actividad
	 */
	Context				contexto;
	Activity			activity;

	/**
	 * Gestor de localización por GPS y por red
	 */
	LocationManager		gestor_localizacion;

	/**
	 * Temporizador de repintado de la vista
	 */
	RefreshTimer		temporizador;

	/**
	 * Notificaciones del modo de seguimiento del mapa
	 */
	Toast				modeMyPositionToast;
	Toast				modeFixedToast;

	/**
	 * Carga los logos de las marcas y los iconos de los combustibles
	 */
	void loadIcons()
	{
		FuelDatabase bd_iconos = new FuelDatabase(contexto);
		bd_iconos.openConfigDatabase();

		// Carga las referencias a las imágenes de las marcas
		Cursor cursor_bd_iconos = bd_iconos.configDb.query("marcas", new String[] { "codigo", "nombre", "logo" }, null, null, null, null, "nombre");
		if (cursor_bd_iconos.moveToFirst())
		{
			do
			{
				AppUtils.bitmapSlots[cursor_bd_iconos.getInt(0)] = BitmapFactory.decodeResource(contexto.getResources(), contexto.getResources().getIdentifier(cursor_bd_iconos.getString(2), "drawable", AppHelper.packageName));
			}
			while (cursor_bd_iconos.moveToNext());
		}
		if (cursor_bd_iconos != null && !cursor_bd_iconos.isClosed())
		{
			cursor_bd_iconos.close();
		}

		// Carga las miniaturas de los iconos de los combustibles
		AppUtils.thumbnails = new Bitmap[100];
		cursor_bd_iconos = bd_iconos.configDb.query("subtipos_combustible", new String[] { "codigo", "logo" }, null, null, null, null, "codigo");
		if (cursor_bd_iconos.moveToFirst())
		{
			do
			{
				AppUtils.thumbnails[cursor_bd_iconos.getInt(0)] = BitmapFactory.decodeResource(contexto.getResources(), contexto.getResources().getIdentifier(cursor_bd_iconos.getString(1), "drawable", AppHelper.packageName));
			}
			while (cursor_bd_iconos.moveToNext());
		}
		if (cursor_bd_iconos != null && !cursor_bd_iconos.isClosed())
		{
			cursor_bd_iconos.close();
		}

		bd_iconos.closeConfigDatabase();
	}

	/**
	 * Manejador de la actividad
	 */
	Handler			gestor_eventos		= new Handler();

	// Botones
	Button			boton_zoom_in;
	Button			boton_zoom_out;
	Button			boton_estadisticas;
	Button			boton_repostar;
	Button			boton_configuracion;
	Button			boton_normal;

	/**
	 * Manejadores para los eventos de los botones
	 */
	private View.OnClickListener	on_click_zoom_in			= new TripZoomInListener(this);
	private View.OnClickListener	on_click_zoom_out			= new TripZoomOutListener(this);
	private View.OnClickListener	on_click_estadisticas		= new OpenStatsListener(this);
	private View.OnClickListener	on_click_configuracion		= new OpenSettingsListener(this);
	private View.OnClickListener	on_click_repostar			= new OpenFuelListener(this);
	private View.OnClickListener	on_click_normal				= new ReturnToMainListener(this);

	/**
	 * Manejador de repintado de la vista
	 */
	final Handler	manejador			= new TripAnimHandler(this);

	/**
	 * Escucha del estado del GPS
	 */
	private TripGpsStatusListener	gps_status_listener;

	/**
	 * Tipo de decimal para imprimir precios (3 decimales)
	 */
	String			formato_precios	= "0.000";
	DecimalFormat	tipo_precio		= new DecimalFormat(formato_precios);

	/**
	 * Tipo de decimal para imprimir parejas (1 decimal)
	 */
	String			formato_parejas1	= "0.0";
	DecimalFormat	tipo_parejas1		= new DecimalFormat(formato_parejas1);

	/**
	 * Tipo de decimal para imprimir parejas (2 dígitos)
	 */
	String			formato_parejas2	= "00";
	DecimalFormat	tipo_parejas2		= new DecimalFormat(formato_parejas2);

	/**
	 * Tipo entero para imprimir enteros
	 */
	String			formato_enteros		= "0";
	DecimalFormat	tipo_enteros		= new DecimalFormat(formato_enteros);

	long					last_route_request	= 0;
	long					ultima_actualizacion	= 0;

	Animation				slide_in_left;
	Animation				slide_out_left;
	int						ult_estado_menu_lateral_opciones;
	LinearLayout			menu_lateral_opciones;

	Animation				fade_in;
	Animation				fade_out;
	int						ult_estado_menu_zoom;
	LinearLayout			menu_zoom;

	/**
	 * Vista principal
	 */
	View					principal;

	/**
	 * Cuadros de texto para informar sobre el tiempo hasta el próximo repostaje y su distancia
	 */
	TextView				texto_tiempo_hasta_repostaje;
	TextView				texto_distancia_hasta_repostaje;
	TextView				texto_tiempo_hasta_meta;
	TextView				texto_distancia_hasta_meta;
	TextView				velocidad;
	SharedPreferences		prefs;

	@Override
	public void onCreate(Bundle icicle)
	{
		/**
		 * Inicia todo y establece parentescos
		 */
		super.onCreate(icicle);
		setContentView(R.layout.principal_navegacion_viaje);

		principal = findViewById(R.id.principal_navegacion_viaje);
		contexto = this;
		activity = this;
		AppHelper.storePackageName(contexto);

		prefs = PreferenceManager.getDefaultSharedPreferences(contexto);
		AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

		/**
		 * Inicializa la lista de gasolineras y carga las imágenes
		 */
		n_gasolineras = 0;
		i_gasolinera = -1;
		gasolineras = new GasStation[1024];

		loadIcons();

		/**
		 * Establece la etiqueta de las unidades
		 */
		TextView texto_unidades = (TextView) findViewById(R.id.principal_navegacion_viaje_velocidad_unidades);
		texto_unidades.setText("Km/h");

		// Indicadores automáticos
		texto_tiempo_hasta_repostaje = (TextView) findViewById(R.id.principal_navegacion_viaje_proximo_repostaje_tiempo);
		texto_distancia_hasta_repostaje = (TextView) findViewById(R.id.principal_navegacion_viaje_proximo_repostaje_distancia);
		texto_distancia_hasta_meta = (TextView) findViewById(R.id.principal_navegacion_viaje_total_viaje_distancia);
		texto_tiempo_hasta_meta = (TextView) findViewById(R.id.principal_navegacion_viaje_total_viaje_tiempo);

		/**
		 * Prepara las notificaciones de pantalla
		 */
		modeMyPositionToast = Toast.makeText(this, R.string.principal_navegacion_modo_mi_posicion, Toast.LENGTH_SHORT);
		modeMyPositionToast.setGravity(Gravity.CENTER, modeMyPositionToast.getXOffset() / 2, modeMyPositionToast.getYOffset() / 2);
		modeFixedToast = Toast.makeText(this, R.string.principal_navegacion_modo_fijo, Toast.LENGTH_SHORT);
		modeFixedToast.setGravity(Gravity.CENTER, modeFixedToast.getXOffset() / 2, modeFixedToast.getYOffset() / 2);

		/**
		 * Obtiene los datos del viaje pasados por la actividad que lanza esta, que incluyen origen y destino del viaje
		 */
		Bundle extras = getIntent().getExtras();
		latitud_origen = extras.getDouble("latitud_origen");
		longitud_origen = extras.getDouble("longitud_origen");
		latitud_destino = extras.getDouble("latitud_destino");
		longitud_destino = extras.getDouble("longitud_destino");
		origen_texto = extras.getString("direccion_origen");
		destino_texto = extras.getString("direccion_destino");
		modo_calculo = extras.getBoolean("modo_calculo");
		nivel_combustible = extras.getFloat("carga_deposito");
		combustible = extras.getInt("combustible");
		buscar_autoservicio = extras.getBoolean("filtrar_tipo_venta");
		buscar_es = extras.getBoolean("filtrar_horario");
		deposito = extras.getInt("deposito");
		consumo = extras.getFloat("consumo_medio");
		id_gas1 = extras.getString("id1");
		id_gas2 = extras.getString("id2");
		v1 = extras.getInt("v1");
		v2 = extras.getInt("v2");
		v3 = extras.getInt("v3");

		/**
		 * Al inicio el mapa sigue la posición actual
		 */
		seguir_posicion = 0;

		bd = new FuelDatabase(this);
		bd.openConfigDatabase();
		bd.openStationDatabase();

		modo_mapa = 1;

		/**
		 * Inicia la localización de las coordenadas por GPS y/o redes de telefonía
		 */
		gestor_localizacion = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Define la sensibilidad para las actualizaciones del GPS
		gestor_localizacion.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
		// Por redes
		gestor_localizacion.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);

		// Toma la última posición conocida por GPS y, si no la hay, la última conocida por red
		Location current = null;
		Location lastKnownGps = null;
		Location lastKnownNetwork = null;

		lastKnownGps = gestor_localizacion.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (lastKnownGps != null)
		{
			current = lastKnownGps;
			latitud_actual = current.getLatitude();
			longitud_actual = current.getLongitude();
		}
		else
		{
			lastKnownNetwork = gestor_localizacion.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (lastKnownNetwork != null)
			{
				current = lastKnownNetwork;
				latitud_actual = current.getLatitude();
				longitud_actual = current.getLongitude();
			}
		}

		/**
		 * Obtiene la vista para manejar el mapa y adapta los controles al mapa
		 */
		mapView = (MapView) findViewById(R.id.principal_navegacion_viaje_map);
		mapView.setBuiltInZoomControls(false);

		/**
		 * Ajusta las capas del mapa
		 */
		mapView.setSatellite(bd.isSatelliteLayerEnabled());
		mapView.setStreetView(bd.isStreetViewLayerEnabled());
		mapView.setTraffic(bd.isTrafficLayerEnabled());

		mapController = mapView.getController();
		zoom_actual = mapView.getZoomLevel();

		/**
		 * Crea las capas del mapa
		 */
		overlays = mapView.getOverlays();
		capa_gestos = new MapGestureOverlay(new TripGestureOverlay(this));
		overlays.add(capa_gestos);

		dibujo_informacion = null;

		/**
		 * Capa de las gasolineras
		 */
		Drawable marker = getResources().getDrawable(R.drawable.marca_fondo_rojo);
		overlay = new StationOverlay(marker, this);

		/**
		 * obtiene el indicador de posición del usuario y sus propiedades
		 */
		Drawable drawable = getResources().getDrawable(R.drawable.icono_coche);
		mi_posicion = new LocationOverlay(drawable, this, bd.getVehicleType());

		/**
		 * Crea los botones de la interfaz de usuario y cablea sus eventos
		 */
		boton_zoom_in = (Button) findViewById(R.id.principal_navegacion_viaje_zoom_in);
		boton_zoom_in.setOnClickListener(on_click_zoom_in);
		boton_zoom_out = (Button) findViewById(R.id.principal_navegacion_viaje_zoom_out);
		boton_zoom_out.setOnClickListener(on_click_zoom_out);
		boton_estadisticas = (Button) findViewById(R.id.principal_navegacion_viaje_estadisticas);
		boton_estadisticas.setOnClickListener(on_click_estadisticas);
		boton_repostar = (Button) findViewById(R.id.principal_navegacion_viaje_repostar);
		boton_repostar.setOnClickListener(on_click_repostar);
		boton_configuracion = (Button) findViewById(R.id.principal_navegacion_viaje_configuracion);
		boton_configuracion.setOnClickListener(on_click_configuracion);
		boton_normal = (Button) findViewById(R.id.principal_navegacion_viaje_normal);
		boton_normal.setOnClickListener(on_click_normal);

		// Animaciones de los menús lateral y de zoom
		ult_estado_menu_lateral_opciones = -100;
		menu_lateral_opciones = (LinearLayout) findViewById(R.id.principal_navegacion_viaje_marco_izquierdo);
		slide_in_left = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		slide_out_left = AnimationUtils.loadAnimation(this, R.anim.out_to_left);

		ult_estado_menu_zoom = -100;
		menu_zoom = (LinearLayout) findViewById(R.id.principal_navegacion_viaje_zoom);
		fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		/**
		 * Inicia el temporizador para activar los procesos de repintado del contenido dibujable de la vista
		 */
		temporizador = new RefreshTimer(this, manejador);
		temporizador.start();

		// Tarea asíncrona de carga de la ruta
		new RouteLoadTask(this).execute(new Void[0]);

		/**
		 * Hilo de actualización periódica; solo se lanza una vez
		 */
		TripInternetCheckThread internetCheckTask = new TripInternetCheckThread(this);
		Thread th = new PeriodicPostThread(this, internetCheckTask);
		if (AppHelper.firstTripLaunch)
		{
			th.start();
			// Escucha los cambios de estado del GPS
			gps_status_listener = new TripGpsStatusListener(this);
			gestor_localizacion.addGpsStatusListener(gps_status_listener);
			AppHelper.firstTripLaunch = false;
		}
	}

	/**
	 * Actualiza los indicadores del viaje y del próximo repostaje
	 */
	void updateStatsView()
	{
		texto_distancia_hasta_meta.setText(tipo_parejas1.format(dibujo_ruta_viaje.distance) + " Km");
		texto_tiempo_hasta_meta.setText(dibujo_ruta_viaje.hours + ":" + tipo_parejas2.format(dibujo_ruta_viaje.minutes));

		if (i_gasolinera != -1)
		{
			TextView texto_paradas = (TextView) findViewById(R.id.principal_navegacion_viaje_paradas);
			texto_paradas.setText("(" + (i_gasolinera + 1) + "/" + n_gasolineras + ")");

			ImageView imagen_repostaje_marca = (ImageView) findViewById(R.id.principal_navegacion_viaje_proximo_repostaje_marca);
			if (gasolineras[i_gasolinera].brandIndex != -1)
			{
				imagen_repostaje_marca.setImageBitmap(AppUtils.bitmapSlots[gasolineras[i_gasolinera].brandIndex]);
			}
			else
			{
				imagen_repostaje_marca.setImageBitmap(null);
			}

			if (combustible != -1)
			{
				ImageView imagen_repostaje_combustible = (ImageView) findViewById(R.id.principal_navegacion_viaje_icono_combustible);
				imagen_repostaje_combustible.setImageBitmap(AppUtils.thumbnails[combustible]);
			}

			TextView texto_precio_parcial = (TextView) findViewById(R.id.principal_navegacion_viaje_proximo_repostaje_precio);
			texto_precio_parcial.setText(tipo_precio.format(gasolineras[i_gasolinera].price) + " €/l");

			TextView texto_ahorro_parcial = (TextView) findViewById(R.id.principal_navegacion_viaje_ahorro_parcial);
			texto_ahorro_parcial.setText(tipo_precio.format((precio_maximo - gasolineras[i_gasolinera].price) * deposito) + " €");

			// Tiempo estimado en segundos hasta la gasolinera, proporcional a la distancia
			int segundos = (int) ((gasolineras[i_gasolinera].distancia * dibujo_ruta_viaje.totalSeconds) / dibujo_ruta_viaje.distance);
			int hours = (int) Math.rint(segundos / 3600);
			int minutes = (int) (60 * ((((float) segundos) / 3600) - hours));
			if ((hours == 0) && (minutes == 0))
			{
				minutes = 1;
			}

			texto_tiempo_hasta_repostaje.setText(hours + ":" + tipo_parejas2.format(minutes));
			texto_distancia_hasta_repostaje.setText(tipo_parejas1.format(gasolineras[i_gasolinera].distancia) + " Km");
		}
	}

	/**
	 * Actualiza la posición, la velocidad y los tiempos y distancias restantes
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		// Guarda la última posición recibida
		if (location != null)
		{
			lastKnown = location;
		}

		// Calcula cuanto tiempo ha pasado desde que se recibió la última posición, Si es GPS tiene más prioridad que la posición por red y se
		// vuelve a establecer el tiempo. Las posiciones por red no se usan si se ha recibido una posición por GPS en el último minuto
		boolean usar_localizacion = false;
		String string_proveedor = location.getProvider();
		if (string_proveedor.compareTo(LocationManager.GPS_PROVIDER) == 0)
		{
			tiempo_gps = System.currentTimeMillis();
			usar_localizacion = true;
		}
		else
		{
			tiempo_red = System.currentTimeMillis();
			if ((tiempo_red - tiempo_gps) > 60000l)
				usar_localizacion = true;
		}

		if (usar_localizacion == true)
		{
			latitud_actual = location.getLatitude();
			longitud_actual = location.getLongitude();
			precision_actual = location.getAccuracy();
			acimut_actual = location.getBearing();
			velocidad_actual = location.getSpeed();
			altitud_actual = location.getAltitude();
			if (mi_posicion != null)
			{
				mi_posicion.setPosition(latitud_actual, longitud_actual);
				mi_posicion.setRadius(precision_actual);
				mi_posicion.setBearing(acimut_actual);
				mi_posicion.setTilt(velocidad_actual);
				mi_posicion.setAccuracy(altitud_actual);

				// Centrar la camara
				centrar_mapa(latitud_actual, longitud_actual);
			}

			if (overlay != null)
				overlay.setUserLocation(latitud_actual, longitud_actual);
		}

		velocidad = (TextView) findViewById(R.id.principal_navegacion_viaje_velocidad);
		velocidad.setText(tipo_enteros.format(velocidad_actual / 1000 * 3600));

		if (i_gasolinera != -1)
		{
			gasolineras[i_gasolinera].distancia = (float) distanceKm(latitud_actual, longitud_actual, gasolineras[i_gasolinera].latitud,
					gasolineras[i_gasolinera].longitud);

			// Duración total de la ruta en segundos
			int segundos_ruta = dibujo_ruta_viaje.hours * 3600 + dibujo_ruta_viaje.minutes * 60;
			int segundos = (int) ((segundos_ruta * gasolineras[i_gasolinera].distancia) / dibujo_ruta_viaje.distance);

			int hours = (int) Math.rint(segundos / 3600);
			int minutes = (int) (60 * ((segundos / 3600.0f) - hours));

			if ((hours == 0) && (minutes == 0))
			{
				minutes = 1;
			}

			texto_tiempo_hasta_repostaje.setText(hours + ":" + tipo_parejas2.format(minutes));
			texto_distancia_hasta_repostaje.setText(tipo_parejas1.format(gasolineras[i_gasolinera].distancia) + " Km");

			float tdistancia = (float) distanceKm(latitud_actual, longitud_actual, latitud_destino, longitud_destino) * factor_ruta;

			segundos = (int) ((segundos_ruta * tdistancia) / dibujo_ruta_viaje.distance);

			hours = (int) Math.rint(segundos / 3600);
			minutes = (int) (60 * ((segundos / 3600.0f) - hours));

			texto_distancia_hasta_meta.setText(tipo_parejas1.format(tdistancia) + " Km");
			texto_tiempo_hasta_meta.setText(hours + ":" + tipo_parejas2.format(minutes));
		}

		// Una vez actualizado, vuelve a repintar
		mapView.invalidate();
	}

	/**
	 * Centra el mapa en la posición pasada si se está siguiendo la posición actual
	 * 
	 * @param lat
	 * @param lon
	 */
	final void centrar_mapa(double lat, double lon)
	{
		GeoPoint puntoCentral = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));

		if (seguir_posicion == 0)
		{
			mapController.setCenter(puntoCentral);
		}
	}

	@Override
	protected void onResume()
	{
		// Marca la actividad como visible
		AppHelper.showAlerts = true;
		AppHelper.storePackageName(contexto);
		super.onResume();

		// solicita actualizaciones de posición
		gestor_localizacion.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
		gestor_localizacion.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);

		// Activa el manejador de eventos para cuando cambien los preferences
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause()
	{
		// Marca la actividad como no visible
		AppHelper.showAlerts = false;
		AppHelper.storePackageName(contexto);
		super.onPause();

		// Quita las actualizaciones de posición
		gestor_localizacion.removeUpdates(this);

		// Desactiva el manejador de eventos para cuando cambien los preferences
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStop()
	{
		// Indica que ya no está activa
		AppHelper.showAlerts = false;
		AppHelper.storePackageName(contexto);

		super.onStop();

	}

	@Override
	protected void onRestart()
	{
		// Indica que vuelve a estar activa
		AppHelper.showAlerts = true;
		AppHelper.storePackageName(contexto);

		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		// Indica que no está activa
		AppHelper.showAlerts = false;

		super.onDestroy();
	}

	/**
	 * Los métodos siguientes funcionan como manejadores de eventos de posición geográfica
	 */
	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	String downloadRoute(double orig_lat, double orig_lon, double dest_lat, double dest_lon)
	{
		InputStream is = null;
		byte[] readBuffer = new byte[4096];
		String respuesta = null;
		StringBuilder builder = null;

		/**
		 * Descarga la ruta desde la URL del proveedor de rutas
		 */
		String url_ruta = RoadProvider.buildDirectionsUrl(orig_lat, orig_lon, dest_lat, dest_lon);
		try
		{
			URL url = new URL(url_ruta);
			URLConnection con = url.openConnection();
			is = con.getInputStream();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		if (is != null)
		{
			builder = new StringBuilder();
			try
			{
				int length = is.read(readBuffer);
				if (length != -1)
					builder.append(new String(readBuffer, 0, length));
				while (length != -1)
				{
					length = is.read(readBuffer);
					if (length != -1)
					{
						builder.append(new String(readBuffer, 0, length));
					}
				}
			}
			catch (IOException e)
			{
			}
			finally
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
			respuesta = builder.toString();
		}

		return respuesta;
	}

	List loadStations(double orig_lat, double orig_lon, double dest_lat, double dest_lon, int fuel, float rad)
	{
		// URL para la obtencion de las gasolineras en la pagina central del proyecto
		HttpPost request;
		InputStream is = null;
		String resultado_final = null;
		boolean error = false;
		float distancia[] = new float[3];
		List vector_gasolineras = null;

		// Parámetros de la petición al servicio
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitudinicio", Double.toString(orig_lat)));
		params.add(new BasicNameValuePair("longitudinicio", Double.toString(orig_lon)));
		params.add(new BasicNameValuePair("latitudfin", Double.toString(dest_lat)));
		params.add(new BasicNameValuePair("longitudfin", Double.toString(dest_lon)));
		params.add(new BasicNameValuePair("combustible", Integer.toString(fuel)));
		params.add(new BasicNameValuePair("radio", Double.toString(rad)));

		System.currentTimeMillis();
		try
		{
			HttpClient cliente = new DefaultHttpClient();
			request = new HttpPost("http://servidor.example/android/pruebas/ruta.php");

			// Añade los parámetros a la petición
			request.setEntity(new UrlEncodedFormEntity(params));

			// Ejecuta la petición
			is = cliente.execute(request).getEntity().getContent();
		}
		catch (Exception e)
		{
			error = true;
		}

		System.currentTimeMillis();

		if (error == false)
		{
			// Lee todos los datos devueltos
			try
			{
				int r;
				System.currentTimeMillis();
				byte[] respuesta = new byte[16384];
				StringBuilder total = new StringBuilder();
				while ((r = is.read(respuesta)) >= 0)
				{
					total.append(new String(respuesta, 0, r));
				}
				resultado_final = total.toString();

				System.currentTimeMillis();
			}
			catch (Exception e)
			{
				// Una respuesta cortada no deja lista de gasolineras, como un error de conexión
				return null;
			}
			finally
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}

			vector_gasolineras = null;
			try
			{
				// Decodifica los valores de cada uno de los campos que contiene
				System.currentTimeMillis();

				// Parsear la cadena a formato JSON
				JSONArray jArray = new JSONArray(resultado_final);

				if (jArray.length() > 0)
				{
					vector_gasolineras = new ArrayList();

					double latitud;
					double longitud;
					float precio[] = new float[20];
					String img24x24[] = new String[20];
					int fecha_precio[] = new int[20];
					int id_es;
					int i, k, l, s;
					k = 0;
					l = 50;
					if (l > jArray.length())
					{
						l = jArray.length();
						k = 0;
					}
					precio_maximo = 0.0f;
					// Guarda las gasolineras en bloques de 50, cada uno dentro de una transacción
					while (k < jArray.length())
					{
						bd.stationDb.beginTransaction();
						try
						{
							for (i = k; i < l; i++)
							{
								// Obtiene el objeto JSON con todos los datos de la gasolinera
								JSONObject objeto = jArray.getJSONObject(i);
								id_es = objeto.getInt("codigo_es");
								try
								{
									latitud = objeto.getDouble("latitud");
									longitud = objeto.getDouble("longitud");

									bd.saveStation(id_es, objeto.getString("marca"), objeto.getInt("codigo_marca"), objeto.getString("rotulo"),
											objeto.getInt("codigo_margen"), objeto.getString("margen"), objeto.getInt("codigo_tipo_venta"),
											objeto.getString("tipo_venta"), objeto.getString("remision"), objeto.getString("pais"),
											objeto.getString("provincia"), objeto.getString("localidad"), objeto.getString("direccion"),
											objeto.getInt("codigo_postal"), objeto.getString("latitud"), objeto.getString("longitud"),
											objeto.getInt("dia_ini"), objeto.getInt("dia_fin"), objeto.getInt("hora_ini"), objeto.getInt("minuto_ini"),
											objeto.getInt("hora_fin"), objeto.getInt("minuto_fin"), objeto.getInt("h24"), objeto.getInt("especial"),
											objeto.getInt("y"), objeto.getInt("hora2_ini"), objeto.getInt("minuto2_ini"), objeto.getInt("hora2_fin"),
											objeto.getInt("minuto2_fin"));

									for (s = 1; s < 20; s++)
									{
										try
										{
											String logo = "logo_";
											if (objeto.has(logo + s))
											{
												precio[s] = (float) objeto.getDouble("precio_" + s);
												img24x24[s] = objeto.getString(logo + s);
												fecha_precio[s] = objeto.getInt("fecha_" + s);
												bd.addPrice(id_es, s, img24x24[s], precio[s], fecha_precio[s]);
											}
											else
											{
												precio[s] = 0.0f;
												img24x24[s] = new String("");
												fecha_precio[s] = 0;
											}
										}
										catch (JSONException e)
										{
											precio[s] = 0.0f;
											img24x24[s] = new String("");
											fecha_precio[s] = 0;
										}
									}
									Location.distanceBetween(orig_lat, orig_lon, latitud, longitud, distancia);
									distancia[0] /= 1000.0f;

									GasStation gas = new GasStation(100,
											objeto.getInt("codigo_es"),
											objeto.getInt("codigo_marca"),
											objeto.getInt("codigo_tipo_venta"),
											objeto.getDouble("latitud"),
											objeto.getDouble("longitud"),
											precio[fuel],
											distancia[0],
											objeto.getInt("dia_ini"), objeto.getInt("dia_fin"), objeto.getInt("hora_ini"), objeto.getInt("minuto_ini"),
											objeto.getInt("hora_fin"), objeto.getInt("minuto_fin"), objeto.getInt("h24"), objeto.getInt("especial"),
											objeto.getInt("y"), objeto.getInt("hora2_ini"), objeto.getInt("minuto2_ini"), objeto.getInt("hora2_fin"),
											objeto.getInt("minuto2_fin"));

									// Guarda el precio máximo de los descargados
									if (precio_maximo < precio[fuel])
									{
										precio_maximo = precio[fuel];
									}
									vector_gasolineras.add(gas);
								}
								catch (Exception e)
								{
								}
							}
							bd.stationDb.setTransactionSuccessful();
						}
						finally
						{
							bd.stationDb.endTransaction();
						}
						k += 50;
						l = k + 50;
						if (l > jArray.length())
						{
							l = jArray.length();
						}
					}

				}
				else
				{
					vector_gasolineras = null;
				}
				System.currentTimeMillis();
			}
			catch (JSONException e)
			{
			}
		}
		else
		{
			vector_gasolineras = null;
		}
		return vector_gasolineras;
	}

	/**
	 * Las siguientes rutinas sirven para recibir eventos de las subactividades llamadas desde este visor
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_CANCELED)
		{
			switch (requestCode)
			{
			// Vuelta de la pantalla de configuración
			case 6:

				// Ajusta las capas del mapa
				mapView.setSatellite(bd.isSatelliteLayerEnabled());
				mapView.setStreetView(bd.isStreetViewLayerEnabled());
				mapView.setTraffic(bd.isTrafficLayerEnabled());

				modo_mapa = bd.getSearchCriterion();

				this.mi_posicion.setIcon(bd.getVehicleType());

				this.buscar_autoservicio = bd.isSaleTypeEnabled();
				this.buscar_es = bd.isScheduleEnabled();
				this.combustible = bd.getFuelType();

				this.overlay.setTankCapacity(deposito);
				this.overlay.setSortCriterion(modo_mapa);
				this.overlay.setFuelType(combustible);
				this.overlay.setShowMarkers(buscar_autoservicio);
				this.overlay.setShowLabels(buscar_es);

				// Oculta los menús desplegables
				if (menu_lateral_opciones.getWindowVisibility() == View.VISIBLE)
				{
					menu_lateral_opciones.startAnimation(slide_out_left);
					menu_lateral_opciones.setVisibility(View.INVISIBLE);
				}

				if (menu_zoom.getWindowVisibility() == View.VISIBLE)
				{
					menu_zoom.startAnimation(fade_out);
					menu_zoom.setVisibility(View.INVISIBLE);
				}

				break;
			}
		}
	}

	/**
	 * Diálogo de fin del periodo de prueba
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		return new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tiempo_de_prueba_agotado))
				.setMessage(getResources().getString(R.string.adquiera_la_version_FULL))
				.setPositiveButton(getResources().getString(R.string.ir_al_market), new GoToMarketListener(this))
				.setNegativeButton(getResources().getString(R.string.atras), new TripDialogCancelListener(this)).create();
	}

	/**
	 * Creadores para gestionar el menú de ayuda del usuario
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.modo_viaje_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Procesa la selección del menú
		boolean r = false;
		switch (item.getItemId())
		{
		case R.id.boton_menu_ayuda:
			showHelpDialog();
			r = true;
			break;
		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}

	/**
	 * Crea el menú de ayuda y lo muestra al usuario
	 */
	protected void showHelpDialog()
	{
		// Obtiene el layout y lo asocia a la vista del menú de ayuda
		LayoutInflater li = getLayoutInflater();
		View layout = li.inflate(R.layout.menu_ayuda_modo_viaje, null, false);

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.info_toast71x71);
		alt_bld.setTitle(R.string.menu_ayuda_modo_viaje);
		alt_bld.setView(layout);

		alt_bld.create();
		alt_bld.show();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		if (key.equals("codigo"))
		{
			Intent stationDetailIntent = new Intent();
			stationDetailIntent.getExtras();

			stationDetailIntent.putExtra("codigo", prefs.getInt("codigo", 0));
			stationDetailIntent.putExtra("codigo_mejor", prefs.getInt("codigo_mejor", 0));
			stationDetailIntent.putExtra("capacidad_deposito", prefs.getInt("capacidad_deposito", 0));
			stationDetailIntent.putExtra("radio", prefs.getFloat("radio", 0));
			stationDetailIntent.putExtra("criterio_ordenacion", prefs.getInt("criterio_ordenacion", 0));
			stationDetailIntent.putExtra("combustible", prefs.getInt("combustible", 0));
			stationDetailIntent.putExtra("orden", prefs.getInt("orden", 0));

			stationDetailIntent.setClass(contexto, descripcion_es.class);
			startActivity(stationDetailIntent);
		}
	}

	/**
	 * Distancia en Km entre dos coordenadas (fórmula del haversine)
	 */
	public double distanceKm(double lat1, double lon1, double lat2, double lon2)
	{
		double dEarthRadius = 6371.0;

		lat1 = Math.toRadians(lat1);
		lon1 = Math.toRadians(lon1);
		lat2 = Math.toRadians(lat2);
		lon2 = Math.toRadians(lon2);

		double dLat = lat2 - lat1;
		double dLon = lon2 - lon1;

		double sinLat = Math.sin(dLat / 2);
		double sinLon = Math.sin(dLon / 2);
		double a = Math.cos(lat1) * Math.cos(lat2) * (sinLon * sinLon) + sinLat * sinLat;
		double c = 2 * Math.asin(Math.min(1, Math.sqrt(a)));
		return dEarthRadius * c;
	}
}
