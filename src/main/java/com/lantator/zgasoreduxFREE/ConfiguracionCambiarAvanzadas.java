/*
 * Activity for the advanced settings, which are five boolean criteria and the vehicle's average
 * consumption and tank size. onCreate finds the views and calls cargar, which reads the config
 * database and fills the numeric fields. onCreate then copies the loaded flags into the radio
 * buttons and checkboxes and attaches a listener object to each control. Every listener receives
 * this activity, so the package-visible fields here are the state those listeners can reach. The
 * options menu offers only a help dialog.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

// Conjunto de ajustes avanzados de configuración

public class ConfiguracionCambiarAvanzadas extends Activity {
	
	Context context;
	String actualizar = "";
	FuelDatabase bdc;
	EditText tankInput, consumptionInput;
	RadioButton metricRadio, imperialRadio;
	CheckBox deviationCheck, discountCheck, scheduleCheck, saleTypeCheck;
	/**
	 * Indexed in the SELECT order used by cargar: 0 sistema_internacional, 1 desvio, 2 horario, 3
	 * descuento, 4 tipo_venta.
	 */
	boolean[] flags = new boolean [5];
	float media_consumo = 0;
	int tankCapacity = 0;
	boolean consumptionTouched = true;
	boolean tankTouched = true;
	Button validar;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity, and the event is still passed on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.configuracion_cambiar_avanzadas);
	    
	    context = this;
	    
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, R.array.lista_radios, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    // Must exist before cargar runs, because cargar opens and closes the config database
	    // through it.
	    bdc = new FuelDatabase(context);

	    deviationCheck = (CheckBox) findViewById(R.id.desvio);
	    discountCheck = (CheckBox) findViewById(R.id.descuentos);
	    scheduleCheck = (CheckBox) findViewById(R.id.horario);
	    saleTypeCheck = (CheckBox) findViewById(R.id.tipo_venta);
	    
	    // These lookups must come before cargar, which writes the stored values into both fields.
	    tankInput = (EditText) findViewById(R.id.edittext_deposito);
	    consumptionInput = (EditText) findViewById(R.id.edittext_consumo_medio);
	    
	    metricRadio = (RadioButton) findViewById(R.id.sist_internacional);
	    imperialRadio = (RadioButton) findViewById(R.id.sist_imperial);
	    
	    // Cargamos los ajustes anteriores
	    cargar();
	    
	    // Nos aseguramos de que los cuadros de selección se muestran según la configuración actual
	    metricRadio.setChecked(flags[0]);
	    // Imperial is set to the inverse of the metric flag, so exactly one of the two radios
	    // starts checked.
	    imperialRadio.setChecked(!flags[0]);
	    
	    deviationCheck.setChecked(flags[1]);
	    // flags follow the SELECT column order, not the layout order: index 2 (horario) goes
	    // to scheduleCheck and index 3 (descuento) goes to discountCheck.
	    scheduleCheck.setChecked(flags[2]);
	    discountCheck.setChecked(flags[3]);
	    saleTypeCheck.setChecked(flags[4]);
	    
	    // Listeners
		metricRadio.setOnClickListener(new AvanzadasRadioClickListener(this));
		
		// Each radio gets its own listener class.
		imperialRadio.setOnClickListener(new RadioButtonListener(this));
		
	    tankInput.setOnKeyListener(new HideKeyboardOnEnterListener(this));
		tankInput.setOnTouchListener(new ConfiguracionAvanzadasTouchListener(this));

	    consumptionInput.setOnKeyListener(new ConsumptionEnterKeyListener(this));
		consumptionInput.setOnTouchListener(new AdvancedConfigTouchListener(this));
		
		// Saving happens only when this button is clicked; editing a field alone does not persist
		// anything.
		validar = (Button) findViewById(R.id.boton_validar_fecha_elegida);
		validar.setEnabled(true);
		validar.setOnClickListener(new SaveSettingsListener(this));
	}
	
	public void cargar() {
		bdc.openConfigDatabase();
		// Only the first row of criterios is read, and moveToFirst's result is not checked, so the
		// table must hold at least one row.
		Cursor cursorFlags = bdc.configDb.rawQuery("SELECT sistema_internacional, desvio, horario, descuento, tipo_venta FROM criterios;", null);
		cursorFlags.moveToFirst();
		// Flags are stored as text, and only the exact string "true" gives true; "TRUE" or "1"
		// read as false. A NULL column makes getString return null, and the equals call then
		// throws.
		flags[0] = cursorFlags.getString(cursorFlags.getColumnIndex("sistema_internacional")).equals("true");
		flags[1] = cursorFlags.getString(cursorFlags.getColumnIndex("desvio")).equals("true");
		flags[2] = cursorFlags.getString(cursorFlags.getColumnIndex("horario")).equals("true");
		flags[3] = cursorFlags.getString(cursorFlags.getColumnIndex("descuento")).equals("true");
		flags[4] = cursorFlags.getString(cursorFlags.getColumnIndex("tipo_venta")).equals("true");
		
		Cursor cursorVehicle = bdc.configDb.rawQuery("SELECT consumo_medio, deposito FROM vehiculos;", null);
		cursorVehicle.moveToFirst();
		// The loaded values are kept in fields, and the edit texts are filled by reading the same
		// columns again, so both start out equal.
		media_consumo = cursorVehicle.getFloat(cursorVehicle.getColumnIndex("consumo_medio"));
		tankCapacity = cursorVehicle.getInt(cursorVehicle.getColumnIndex("deposito"));
		// String concatenation of the float shows whole numbers with a decimal, for example a
		// stored 6 appears as "6.0".
		consumptionInput.setText(""+cursorVehicle.getFloat(cursorVehicle.getColumnIndex("consumo_medio"))+"");
		tankInput.setText(""+cursorVehicle.getInt(cursorVehicle.getColumnIndex("deposito"))+"");
		// Both cursors are closed before the database, which is reopened on the next cargar call.
		cursorFlags.close();
		cursorVehicle.close();
		bdc.closeConfigDatabase();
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
	        // The help item is handled here; any other item goes to the default handling.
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
	    
		AlertDialog.Builder buildDialog = new AlertDialog.Builder(ConfiguracionCambiarAvanzadas.this);
		buildDialog.setIcon(R.drawable.info_toast71x71);
		buildDialog.setTitle(R.string.menu_ayuda_configuracion);
		buildDialog.setView(helpDialogLayout);
		buildDialog.create();
		buildDialog.show();
	}
}
