/*
 * Activity that lets the user choose between the satellite and street map layers. onCreate reads
 * capa_satelite from the configuracion table and highlights the current choice. The highlighted
 * option gets the "on" background and icon, and the other option gets the "off" versions. Both the
 * button and the surrounding block of each option get their own click listener, each built with
 * this activity.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

//Elegir capa de mapa a usar

public class ConfiguracionCambiarCapasMapa extends Activity {
	
	Context context;
	Button satelliteButton, streetButton;
	/**
	 * Stays empty if the query returns no rows, which parseBoolean treats as false, so the street
	 * layer is shown as selected.
	 */
	String configuracion = "";
	RelativeLayout satelliteBlock, streetBlock;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.configuracion_cambiar_capas_mapa);

	    context = this;
	    
	    satelliteBlock = (RelativeLayout) findViewById(R.id.bloque_satelite);
	    streetBlock = (RelativeLayout) findViewById(R.id.bloque_callejero);
	    
	    satelliteButton = (Button) findViewById(R.id.boton_satelite);
	    streetButton = (Button) findViewById(R.id.boton_callejero);
	    
	    FuelDatabase bdc = new FuelDatabase(context);
	    // Consultamos de la base de datos de configuración
	    bdc.openConfigDatabase();
	    Cursor cursor = bdc.configDb.rawQuery("SELECT capa_satelite FROM configuracion;", null);
	    // Loops over every row, so the last row's value wins.
	    if(cursor != null && cursor.moveToFirst()) {
	      	do {
	      		// Concatenating with "" turns a NULL column into the text "null", which also
	      		// parses as false.
	      		configuracion = "" + cursor.getString(cursor.getColumnIndex("capa_satelite"));
	      	} while(cursor.moveToNext());
	    }
	   	cursor.close();
	   	bdc.closeConfigDatabase();
	    
	    // parseBoolean accepts "true" in any letter case; every other value selects the street
	    // layer.
	    if(Boolean.parseBoolean(configuracion)) {
		    satelliteBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		    satelliteButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esferas_capa_satelite_on56x57_pequenos), null, null, null);

		    streetBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	// The street icon goes in the right-hand drawable slot, while the satellite icon goes
	    	// in the left-hand slot.
	    	streetButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esferas_capa_callejero_off56x57_pequenos), null);
	    } else {
	    	
	    	satelliteBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
		    satelliteButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esferas_capa_satelite_off56x57_pequenos), null, null, null);

		    streetBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
	    	streetButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esferas_capa_callejero_on56x57_pequenos), null);
	    }
	      	
		// Listeners
		satelliteButton.setOnClickListener(new SatelliteLayerClickListener(this));
		
		// Button and block clicks use separate listener objects, so a tap on either part of an
		// option is handled.
		streetButton.setOnClickListener(new DisableSatelliteClickListener(this));
		
		satelliteBlock.setOnClickListener(new EnableSatelliteLayerListener(this));
		
		streetBlock.setOnClickListener(new DisableSatelliteLayerListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.configuracion_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection

		switch (item.getItemId()) {
	        case R.id.boton_menu_ayuda:
	        	showHelp();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@SuppressWarnings("deprecation")
	protected void showHelp() {
		LayoutInflater inflater = this.getLayoutInflater();
		View helpDialogLayout = inflater.inflate(R.layout.menu_ayuda_configuracion, null, false);
	    TextView creditsTextView = (TextView)helpDialogLayout.findViewById(R.id.about_credits);  
	    
		AlertDialog.Builder buildDialog = new AlertDialog.Builder(ConfiguracionCambiarCapasMapa.this);
		buildDialog.setIcon(R.drawable.info_toast71x71);
		buildDialog.setTitle(R.string.menu_ayuda_configuracion);
		buildDialog.setView(helpDialogLayout);
		buildDialog.create();
		buildDialog.show();
	}
}
