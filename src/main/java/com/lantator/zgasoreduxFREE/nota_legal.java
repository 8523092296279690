/*
 * Legal-notice screen reached from SplashLoader when no vehicles are registered. onCreate copies
 * the device ids and version numbers from the launching intent, fills the title and body from
 * string resources, and attaches LegalNoteNextListener and LegalNoteCloseListener to the accept
 * and cancel buttons. The lifecycle overrides after onCreate only call through to super.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class nota_legal extends Activity {
	/**
	 * Device SDK level, parsed in onCreate from the string form Build.VERSION.SDK.
	 */
	int sdkVersion;
	Button aceptar;
	Button cancelar;
	TextView titulo;
	TextView cuerpo;
	Vibrator vibrator;
	String identificadorDispositivo;
	String imei;
	int versionMayor;
	int versionMenor;
	int versionParche;
	/**
	 * Both listeners are built with this activity during field initialisation, before onCreate
	 * runs.
	 */
	private View.OnClickListener aceptarOnClickListener = new LegalNoteNextListener(this);
	private View.OnClickListener cancelarOnClickListener = new LegalNoteCloseListener(this);

  	@Override
  	public void onCreate(Bundle savedInstanceState) {
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.nota_legal);
  		// getExtras must not be null, so this screen expects to be started with the five extras
  		// SplashLoader puts on its intent.
  		Bundle extras = getIntent().getExtras();
	    identificadorDispositivo = extras.getString("id1");
	    imei = extras.getString("id2");
		versionMayor = extras.getInt("v1");
		versionMenor = extras.getInt("v2");
		versionParche = extras.getInt("v3");
	    // Vibrator service kept for code that holds this activity; onCreate itself never vibrates.
	    vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);		
	    titulo = (TextView)findViewById(R.id.nota_legal_titulo);
	    titulo.setText(this.getResources().getString(R.string.nota_legal_titulo));
	    cuerpo = (TextView)findViewById(R.id.nota_legal_texto);
	    cuerpo.setText(this.getResources().getString(R.string.nota_legal_texto));        
	    // Views can only be looked up after setContentView has inflated the nota_legal layout.
	    aceptar = (Button) findViewById(R.id.nota_legal_boton_aceptar);
	    aceptar.setOnClickListener(aceptarOnClickListener);
	    cancelar = (Button) findViewById(R.id.nota_legal_boton_cancelar);
	    cancelar.setOnClickListener(cancelarOnClickListener);
}

	@Override  
	public void onStart() {  
	   super.onStart();  
	}  

	@Override  
	protected void onDestroy() {  
	   super.onDestroy();  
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
}
