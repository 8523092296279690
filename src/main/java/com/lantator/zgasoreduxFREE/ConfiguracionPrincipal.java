/*
 * Main settings screen with seven buttons, each given its own listener class built on this
 * activity. An options menu offers a help entry that opens an information dialog. onCreate stores
 * the package name through AppHelper before wiring the buttons.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfiguracionPrincipal extends Activity 
{
	Button radioButton, fuelTypeButton, vehicleTypeButton, mapLayersButton, searchCriteriaButton, advancedButton, discountCardsButton;
	Intent intent=new Intent();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	   // The back key finishes this screen and still reaches the default handling; other keys go
	   // straight to it.
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   {
		   this.finish();
	   }

	   return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.configuracion_principal);

		//Se guarda el nombre del paquete de la aplicación
		AppHelper.storePackageName(this);

		radioButton=(Button)findViewById(R.id.elegir_radio);
		radioButton.setOnClickListener(new OpenRadioSettingsClickListener(this));
		
		fuelTypeButton=(Button)findViewById(R.id.elegir_tipo_combustible);
		fuelTypeButton.setOnClickListener(new OpenFuelTypeSettingsClickListener(this));
		
		vehicleTypeButton=(Button)findViewById(R.id.elegir_tipo_de_vehiculo);
		vehicleTypeButton.setOnClickListener(new OpenVehicleTypeSettingsClickListener(this));
		
		mapLayersButton=(Button)findViewById(R.id.elegir_capas_mapa);
		mapLayersButton.setOnClickListener(new OpenMapLayersSettingsClickListener(this));
		
		searchCriteriaButton=(Button)findViewById(R.id.elegir_criterio_de_busqueda);
		searchCriteriaButton.setOnClickListener(new OpenSearchCriteriaSettingsClickListener(this));
		
		advancedButton=(Button)findViewById(R.id.avanzadas);
		advancedButton.setOnClickListener(new OpenAdvancedSettingsClickListener(this));
		
		discountCardsButton=(Button)findViewById(R.id.tarjetas_descuento);
		discountCardsButton.setOnClickListener(new OpenDiscountCardsClickListener(this));
	}

	//Para el menu de las opciones en el botón Menú.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	     MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.configuracion_menu, menu);
	     
	     // Returning true lets the inflated configuracion_menu be shown.
	     return true;
	}
	
	//Acciones disponibles en las opciones al presionar en el botón menú.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    switch (item.getItemId()) 
	    {
		    // The help entry is consumed here by returning true; any other id falls through to the
		    // default handling.
		    case R.id.boton_menu_ayuda:
		    	
		    	showHelpDialog();
		    	
		        return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	

    protected void showHelpDialog() 
    {
    	// Inflated with no parent and attachToRoot false, so the view stays detached until the
    	// dialog takes it as its body.
    	View messageView = getLayoutInflater().inflate(R.layout.menu_ayuda_configuracion, null, false);
    	TextView textView = (TextView) messageView.findViewById(R.id.about_credits);

    	// The dialog combines an icon, a title and the inflated help layout, and builder.show()
    	// displays it.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setIcon(R.drawable.info_toast71x71);
    	builder.setTitle(R.string.menu_ayuda_configuracion);
    	builder.setView(messageView);
    	builder.create();
    	builder.show();
    }
}
