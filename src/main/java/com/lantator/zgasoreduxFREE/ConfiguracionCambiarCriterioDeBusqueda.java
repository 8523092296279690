/*
 * Activity for choosing the search criterion: price, distance or an optimum of the two. onCreate
 * reads criterio_busqueda from the criterios table and maps it to one of three states. Value 1
 * highlights price, 2 highlights distance and 3 highlights optimum, using the "on" background and
 * icon for the chosen option and "off" for the other two. Each option's button and block get their
 * own listener, each built with this activity. The options menu offers only a help dialog.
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

public class ConfiguracionCambiarCriterioDeBusqueda extends Activity {
	
	Context context;
	Button priceButton, distanceButton, optimumButton;
	/**
	 * Stays -1 when the table has no rows; then none of the three branches below runs and the
	 * blocks keep their layout appearance.
	 */
	int criterio_busqueda = -1;
	RelativeLayout priceBlock, distanceBlock, optimumBlock;
	
	/**
	 * Back closes the activity, and the event is still passed on to the default handling.
	 */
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
	    setContentView(R.layout.configuracion_cambiar_criterio_de_busqueda);

	    context = this;
	    
	    priceBlock = (RelativeLayout) findViewById(R.id.bloque_precio);
	    distanceBlock = (RelativeLayout) findViewById(R.id.bloque_distancia);
	    optimumBlock = (RelativeLayout) findViewById(R.id.bloque_optimo);
	    
	    priceButton = (Button) findViewById(R.id.boton_precio);
	    distanceButton = (Button) findViewById(R.id.boton_distancia);
	    optimumButton = (Button) findViewById(R.id.boton_optimo);
	    
	    FuelDatabase bdc = new FuelDatabase(context);
	    // Consultamos de la base de datos de configuración
	    bdc.openConfigDatabase();
	    Cursor cursor = bdc.configDb.rawQuery("SELECT criterio_busqueda FROM criterios;", null);
	    // Every row is visited, so the last row decides the criterion.
	    if(cursor != null && cursor.moveToFirst()) {
	      	do {
	      		// A NULL column is treated as criterion 1, so price is shown as selected.
	      		if(cursor.getString(cursor.getColumnIndex("criterio_busqueda")) == null) {
	      			criterio_busqueda = 1;
	      		} else {
	      			criterio_busqueda = cursor.getInt(cursor.getColumnIndex("criterio_busqueda"));
	      		}
	      	} while(cursor.moveToNext());
	    }
	   	cursor.close();
	   	bdc.closeConfigDatabase();
	   	
	   	// Only 1, 2 and 3 are handled; any other stored number leaves every block as the layout
	   	// defines it.
	   	if(criterio_busqueda == 1) {

		    priceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		    priceButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_on_56x57_pequenos), null, null, null);

		    distanceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	// The distance icon sits in the right-hand drawable slot, while price and optimum use
	    	// the left-hand slot.
	    	distanceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_off_56x57_pequenos), null);
	    	
	    	optimumBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	optimumButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_off_56x57_pequenos), null, null, null);
	    	
	   	} else if(criterio_busqueda == 2) {

		    // Each branch sets all three blocks, so exactly one is "on" after any handled value.
		    priceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
		    priceButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_off_56x57_pequenos), null, null, null);

		    distanceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
	    	distanceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_on_56x57_pequenos), null);
	    	
	    	optimumBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	optimumButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_off_56x57_pequenos), null, null, null);
	    	
	   	} else if(criterio_busqueda == 3) {

		    priceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
		    priceButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_off_56x57_pequenos), null, null, null);

		    distanceBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	distanceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_off_56x57_pequenos), null);
	    	
	    	optimumBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
	    	optimumButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_on_56x57_pequenos), null, null, null);
	    	
	   	}
	   	
	   	// Listeners
		priceButton.setOnClickListener(new SearchCriterionOneListener(this));
		
		// Buttons and blocks use separate listener classes for the same option, so a tap on either
		// part is handled.
		distanceButton.setOnClickListener(new SearchCriterionTwoListener(this));
		
		optimumButton.setOnClickListener(new SearchCriterionThreeListener(this));
		
		priceBlock.setOnClickListener(new SearchCriterionOneAltListener(this));
		
		distanceBlock.setOnClickListener(new SearchCriterionTwoAltListener(this));
		
		optimumBlock.setOnClickListener(new SearchCriterionThreeAltListener(this));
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
	        // The help item opens the dialog; other items fall through to the default handling.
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
	    
		AlertDialog.Builder buildDialog = new AlertDialog.Builder(ConfiguracionCambiarCriterioDeBusqueda.this);
		buildDialog.setIcon(R.drawable.info_toast71x71);
		buildDialog.setTitle(R.string.menu_ayuda_configuracion);
		buildDialog.setView(helpDialogLayout);
		buildDialog.create();
		buildDialog.show();
	}
}
