package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Splash screen. It reads the app version and device identifiers. When a network is up it starts
 * the background loader and the splash thread; otherwise it shows a blocking no-internet dialog.
 */
public class zgasoredux extends Activity {

	// Contexto, activity, intent de la principal y del resto de actividades
	Context contexto;
	Activity actividad; 	   
	Intent intentPrincipal;
	Intent intentSecundario;
	
	// Textview que contendra la versión y otros que contendran el texto de los dialogos de info y error
	TextView textoVersion;
	TextView textoConexion;
	TextView textoSubtitulo;
	TextView textoPie;

	// Dialogo info y error
	AlertDialog dialogoSinInternet;

	// Thread que se encarga de la entrada inicial
	Thread hiloConexion;
			
	// Version de Android SDK
	int sdkVersion;
	
	// Version de la aplicacion leida del manifest
	int versionMayor;
	int versionMenor;
	int versionParche;
	String versionNombre = "";

	//Información para la validación
	String androidId = "";
	String imei = "";
	String identificadorDispositivo;
	
	// Manejadores de los Threads (hilos)
	private Handler manejadorPrincipal = new Handler();
	private Handler manejadorSecundario = new Handler();

	// Tabla de bytes sin uso en esta clase
	private static final byte[] tablaBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
			
		// Averiguamos la version de SDK instalada
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);		
		
		// sdkVersion was parsed above from the API level string, e.g. "8" → 8.
		super.onCreate(savedInstanceState);
		
		// Contexto
		contexto = this;
		
		// Preparamos el layout
		setContentView(R.layout.intro);

		// Activity envuelta por el layout
		actividad = this;

		// Guardamos en memoria el nombre del paquete
		AppHelper.storePackageName(contexto);
		
		// Leemos la versión desde el manifest
		textoVersion = (TextView)findViewById(R.id.textview_version);
		try {
			// versionName needs at least three numeric dot-separated parts, e.g. "1.2.3" → 1, 2,
			// 3. Fewer parts or a non-number throws exceptions this catch does not handle.
			versionNombre = contexto.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
			String versionSplit[] = versionNombre.split("\\.");
			versionMayor = Integer.parseInt(versionSplit[0]);
			versionMenor = Integer.parseInt(versionSplit[1]);
			versionParche = Integer.parseInt(versionSplit[2]);
		} catch (PackageManager.NameNotFoundException e) {
			// On this path versionNombre stays "" and all three version numbers stay 0.
			e.printStackTrace();
		}		
		
		// Cargamos la versión en las vistas correspondientes del layout
		textoVersion.setText("v" + versionNombre);
		
		// Preparamos el intent para la actividad principal y secundarias
		intentPrincipal = new Intent();
		intentSecundario = new Intent();
		
		/*
			Información para la validación
		*/
		
		// Id del dispositivo
		androidId = Settings.Secure.getString(getContentResolver(),
                 android.provider.Settings.Secure.ANDROID_ID);
		
		// Imei
		TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null, e.g. on devices
		// without a phone radio.
		imei = telephonyManager.getDeviceId();
		
		// Id del dispositivo que se envia en la validacion
		identificadorDispositivo = Settings.Secure.getString(getContentResolver(),
		                 android.provider.Settings.Secure.ANDROID_ID);

		
		
		/*
		    Comprobación de conexión a internet
		*/
		
		ConnectivityManager conexionGestor = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a type the device lacks, which counts as not connected.
		NetworkInfo redMobile = conexionGestor.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo redWifi = conexionGestor.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State estadoMobile = redMobile == null ? NetworkInfo.State.UNKNOWN : redMobile.getState();
		NetworkInfo.State estadoWifi = redWifi == null ? NetworkInfo.State.UNKNOWN : redWifi.getState();
		// CONNECTING counts as online, so loading can start before the link is usable.
		if (estadoMobile == NetworkInfo.State.CONNECTED || estadoMobile == NetworkInfo.State.CONNECTING || estadoWifi == NetworkInfo.State.CONNECTED || estadoWifi == NetworkInfo.State.CONNECTING ){
			/*
				CARGA DE PRINCIPAL ACTIVITY
			*/
	
			// Creamos el cargador en segundo plano (si se ha podido conectar a Internet)
			new BackgroundLoaderThread(this).start();
				
			// Lanzamos la cuenta atrás del splash (si se ha podido conectar a Internet)
			this.hiloConexion = new Thread(new SplashLoader(this));
			// The splash countdown runs on its own thread, and hiloConexion keeps the reference.
			this.hiloConexion.start(); 
			
		} else {
		    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    
		    builder.setMessage(getResources().getString(R.string.esta_aplicacion_necesita_internet))
		           .setCancelable(false);
		    // Not cancelable, so this button is the only way to dismiss the dialog.
		    builder.setNegativeButton(getResources().getString(R.string.cerrar), new ExitOnClickListener(this));
		    
		    // Creamos el dialogo de sin internet
		    dialogoSinInternet = builder.create();
		    
		    // Le damos titulo y asignamos icono
		    dialogoSinInternet.setTitle(getResources().getString(R.string.no_hay_internet));
		    dialogoSinInternet.setIcon(R.drawable.sin_internet);
		    
		    // Mostramos el dialogo
		    dialogoSinInternet.show();
		}
			
	}
	
	/* Comprueba si hay vehículos guardados en la base de datos de configuracion */
	final boolean tieneVehiculos() {			
		// Se carga la cantidad de registros en la tabla vehiculos
		FuelDatabase fuelDatabase = new FuelDatabase(this);
		// If opening fails, the config database is created and then opened again.
		if (fuelDatabase.openConfigDatabase() == false) {
			fuelDatabase.createConfigDatabase();
			fuelDatabase.openConfigDatabase();
		}
		
		List<String> driverNicks = fuelDatabase.getDriverNicks();

		for (String driverNick : driverNicks) {
			
		}

		boolean flag = false;
		// True exactly when getDriverNicks returns at least one entry.
		if (driverNicks.size() < 1) {
			flag = false;
		} else {
			flag = true;
		}

		// The database is closed before returning, whichever the result.
		fuelDatabase.closeConfigDatabase();
		return flag;
	}
	
	@Override
	protected void onDestroy() {   	
	    super.onDestroy();
	}	
	
	public void enviarDatos(){
		// Sends the ANDROID_ID copy and the IMEI, which may be null. The version numbers are 0
		// when the manifest version could not be read.
		AppUtils.sendLicenseRequest(identificadorDispositivo, imei, versionMayor, versionMenor, versionParche);
	}
		

	/* Se maneja el dialogo en el que se pide al usuario que adquiera la versión full */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog id gets this same trial-expired dialog.
		Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.tiempo_de_prueba_agotado))
			.setMessage(getResources().getString(R.string.adquiera_la_version_FULL))
			.setPositiveButton(getResources().getString(R.string.ir_al_market), new GoToMarketListener(this))
	        .setNegativeButton(getResources().getString(R.string.atras), new CancelOnClickListener(this))
	        .create();

		return dialog;
	}
}
