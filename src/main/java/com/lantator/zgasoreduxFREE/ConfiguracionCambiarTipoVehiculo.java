/*
 * Lets the user choose the vehicle kind among car, motorcycle, off-road, truck and van, each shown
 * as a block with a round icon button. onCreate reads the stored type tag, tank size and average
 * consumption from the vehiculos table. It picks the matching block by substring of the tag and
 * writes the consumption and tank values into that block's text views. It gives that block the
 * "on" background and its button the lit icon, and sets every other block and button to the "off"
 * look. Each block and button then gets its own click listener built with this activity, and
 * loadVehicleDefaults resets tank and consumption to per-type values parsed from string resources.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConfiguracionCambiarTipoVehiculo extends Activity
{
	Context context;
	/**
	 * The five blocks and five buttons come in pairs, one pair per vehicle kind, and every one of
	 * the ten gets a click listener.
	 */
	RelativeLayout carBlock;
	RelativeLayout motorcycleBlock;
	RelativeLayout vanBlock;
	RelativeLayout truckBlock;
	RelativeLayout offroadBlock;
	/**
	 * Assigned only inside the branch that matches the stored type, pointing at that block's own
	 * pair of text views.
	 */
	TextView consumptionText;
	TextView tankText;
	Button carButton;
	Button motorcycleButton;
	Button vanButton;
	Button truckButton;
	Button offroadButton;
	Vibrator vibrator;
	String vehicleLabel = "";
	/**
	 * Type tag such as "icono_coche"; the branches test it with contains, not with equality.
	 */
	String vehicleType = "";
	/**
	 * Holds the stored tank value after onCreate; loadVehicleDefaults can overwrite it, together
	 * with fuelConsumption.
	 */
	int tankCapacity = 0;
	float fuelConsumption = 0;

	// Para poder usar como botón de volver atrás el de dispositivo
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	  // Only the back key is handled specially: the screen finishes, then the superclass still
	  // receives the key.
	  switch(keyCode)
	  {
		case KeyEvent.KEYCODE_BACK:
		{
		    // Se cierra la actividad
			finish();
		}
	  }
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
    	// Ponemos la vista que queremos cargar en esta actividad
    	setContentView(R.layout.configuracion_cambiar_tipo_vehiculo);
				
		context = this;
		this.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// All ten views are looked up before the branch below, because every branch restyles all
		// of them.
		truckBlock = (RelativeLayout) findViewById(R.id.bloque_camion);
    	offroadBlock = (RelativeLayout) findViewById(R.id.bloque_todoterreno);
    	motorcycleBlock = (RelativeLayout) findViewById(R.id.bloque_moto);
    	carBlock = (RelativeLayout) findViewById(R.id.bloque_coche);
    	vanBlock = (RelativeLayout) findViewById(R.id.bloque_furgoneta);
    	
		truckButton = (Button) findViewById(R.id.boton_camion);
	  	offroadButton = (Button) findViewById(R.id.boton_todoterreno);
	  	motorcycleButton = (Button) findViewById(R.id.boton_moto);
	  	carButton = (Button) findViewById(R.id.boton_coche);
	  	vanButton = (Button) findViewById(R.id.boton_furgoneta);
	  	
	  	// The database stays open only for this read and is closed right after the cursor.
	  	FuelDatabase fuelDatabase = new FuelDatabase(context);
	  	fuelDatabase.openConfigDatabase();
	  	Cursor vehicleCursor = fuelDatabase.configDb.rawQuery("SELECT tipo_vehiculo, deposito, consumo_medio FROM vehiculos;", null);
		
		// Nos situamos al principio del Cursor para empezar a leer
		if (vehicleCursor != null && vehicleCursor.moveToFirst())
		{
		    // All rows are walked, but each one overwrites the three fields, so the last row's
		    // values win.
		    do
		    {
		    	// Almacenamos aquí la etiqueta del vehículo elegido
	    		if (vehicleCursor.getString(vehicleCursor.getColumnIndex("tipo_vehiculo")) == null)
	    		{
	    			vehicleType = "icono_coche";
	    		}
	    		else
	    		{
	    			vehicleType = vehicleCursor.getString(vehicleCursor.getColumnIndex("tipo_vehiculo"));
	    		}
	    		
	    		// Recuperamos la capacidad del depósito
				tankCapacity = vehicleCursor.getInt(vehicleCursor.getColumnIndex("deposito"));
	    		
	    		// Y el consumo medio del vehículo
				fuelConsumption = vehicleCursor.getFloat(vehicleCursor.getColumnIndex("consumo_medio"));	    		
		    }
		    while (vehicleCursor.moveToNext()); // Hacemos bucle mientras podamos pasar a siguiente fila
		}
		vehicleCursor.close();
		fuelDatabase.closeConfigDatabase();
	    
		// Tests run in this order and the first keyword found in the tag wins; a tag with none of
		// the five keywords leaves every block in its layout look and sets no text.
		if (vehicleType.contains("coche"))
		{
			consumptionText = (TextView) findViewById(R.id.consumo_coche);
			tankText = (TextView) findViewById(R.id.deposito_coche);
			
			// Mostramos los datos del vehículo
			consumptionText.setText(fuelConsumption+" "+getResources().getString(R.string.litros_100));
			// Prints the int followed by a space and the litre unit string, e.g. 50 gives "50 "
			// plus that unit.
			tankText.setText(tankCapacity+" "+getResources().getString(R.string.litros_l));
			
			// Exactly one block gets the "on" background in each branch; all five are set every
			// time, so the result never depends on the layout default.
			carBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
			motorcycleBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			offroadBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			truckBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			vanBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			
			// Car, off-road and van buttons carry their icon in the left slot, motorcycle and
			// truck in the right; every branch keeps those slots and only swaps lit and "off"
			// images.
			carButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_coche_v2), null, null, null);
			motorcycleButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_moto_off_v2), null);
			offroadButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_4x4_off_v2), null, null, null);
			truckButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_camion_off_v2), null);
			vanButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_furgoneta_off_v2), null, null, null);	
		}
		else if (vehicleType.contains("moto"))
		{
			// Looked up per branch because each block has its own consumption and tank views.
			consumptionText = (TextView) findViewById(R.id.consumo_moto);
			tankText = (TextView) findViewById(R.id.deposito_moto);
			
			// Mostramos los datos del vehículo
			consumptionText.setText(fuelConsumption+" "+getResources().getString(R.string.litros_100));
			tankText.setText(tankCapacity+" "+getResources().getString(R.string.litros_l));
			
			carBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			motorcycleBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
			offroadBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			truckBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			vanBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			
			carButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_coche_off_v2), null, null, null);
			motorcycleButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_moto_v2), null);
			offroadButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_4x4_off_v2), null, null, null);
			truckButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_camion_off_v2), null);
			vanButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_furgoneta_off_v2), null, null, null);
		}
		else if (vehicleType.contains("4x4"))
		{
			// Same steps as the other branches, but the texts go into the off-road block and its
			// block and button are the lit ones.
			consumptionText = (TextView) findViewById(R.id.consumo_todoterreno);
			tankText = (TextView) findViewById(R.id.deposito_todoterreno);
			
			// Mostramos los datos del vehículo
			consumptionText.setText(fuelConsumption+" "+getResources().getString(R.string.litros_100));
			tankText.setText(tankCapacity+" "+getResources().getString(R.string.litros_l));
			
			carBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			motorcycleBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			offroadBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
			truckBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			vanBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			
			carButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_coche_off_v2), null, null, null);
			motorcycleButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_moto_off_v2), null);
			offroadButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_4x4_v2), null, null, null);
			truckButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_camion_off_v2), null);
			vanButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_furgoneta_off_v2), null, null, null);
		}
		else if (vehicleType.contains("camion"))
		{
			// The truck button keeps its icon on the right, like the motorcycle one.
			consumptionText = (TextView) findViewById(R.id.consumo_camion);
			tankText = (TextView) findViewById(R.id.deposito_camion);
			
			// Mostramos los datos del vehículo
			consumptionText.setText(fuelConsumption+" "+getResources().getString(R.string.litros_100));
			tankText.setText(tankCapacity+" "+getResources().getString(R.string.litros_l));
			
			carBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			motorcycleBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			offroadBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			truckBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
			vanBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			
			carButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_coche_off_v2), null, null, null);
			motorcycleButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_moto_off_v2), null);
			offroadButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_4x4_off_v2), null, null, null);
			truckButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_camion_v2), null);
			vanButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_furgoneta_off_v2), null, null, null);
		}
		else if (vehicleType.contains("furgoneta"))
		{
			// Van values and lit styling go to the van block, and its button icon stays in the
			// left slot.
			consumptionText = (TextView) findViewById(R.id.consumo_furgoneta);
			tankText = (TextView) findViewById(R.id.deposito_furgoneta);
			
			// Mostramos los datos del vehículo
			consumptionText.setText(fuelConsumption+" "+getResources().getString(R.string.litros_100));
			tankText.setText(tankCapacity+" "+getResources().getString(R.string.litros_l));
			
			carBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			motorcycleBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			offroadBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			truckBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
			vanBlock.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
			
			carButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_coche_off_v2), null, null, null);
			motorcycleButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_moto_off_v2), null);
			offroadButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_4x4_off_v2), null, null, null);
			truckButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable(R.drawable.esfera_camion_off_v2), null);
			vanButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.esfera_furgoneta_v2), null, null, null);
		}
    	
		// Listeners are attached after the initial look is set, each receiving this activity.
		carBlock.setOnClickListener( new CocheClickListener(this));
		motorcycleBlock.setOnClickListener( new MotoClickListener(this));
		offroadBlock.setOnClickListener( new TodoterrenoClickListener(this));
		truckBlock.setOnClickListener( new VehiculoCamionListener(this));
		vanBlock.setOnClickListener( new VehiculoFurgonetaListener(this));
		// Block and button of the same kind get separate listener classes, so both are clickable
		// targets.
		carButton.setOnClickListener( new VehiculoCocheListener(this));
		motorcycleButton.setOnClickListener( new VehiculoMotoListener(this));
		offroadButton.setOnClickListener( new VehiculoTodoterrenoListener(this));
		truckButton.setOnClickListener( new VehiculoCamionAltListener(this));
		vanButton.setOnClickListener( new FurgonetaClickListener(this));
	}

	// Menú de opciones cargado desde XML
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.configuracion_menu, menu);
	    return true;
	}

	// Manejo para los ítems del menú de Opciones que devuelve el Inflater
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean salida = true;

		// The help item returns true after showing the dialog; unknown ids get the superclass
		// answer.
		switch (item.getItemId())
		{
			case R.id.boton_menu_ayuda:
			{
				showHelpDialog();
			}
			break;
			
		    default:
		    {
		    	salida = super.onOptionsItemSelected(item);
		    }
		    break;
		}

		return salida;
	}

	// Manejador para el menú de ayuda
	protected void showHelpDialog()
	{
		LayoutInflater factory = this.getLayoutInflater();
		// Same help layout and title as the radio and fuel screens above.
		final View textoAyuda = factory.inflate(R.layout.menu_ayuda_configuracion, null, false);
		TextView creditosTexto = (TextView)textoAyuda.findViewById(R.id.about_credits);

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setIcon(R.drawable.info_toast71x71);
		builder1.setTitle(R.string.menu_ayuda_configuracion);
		builder1.setView(textoAyuda);
	    builder1.create();
		builder1.show();
	}
	
    // Manejador de vehículo y valores por defecto asignados desde los recursos de Android
	public void loadVehicleDefaults(String carTypeTAG)
	{
    	// Coche
    	if (carTypeTAG.contains("coche"))
    	{
    		// Drops the last 2 characters of the capacity string and parses the rest as an int: a
    		// 4-character value such as "50ab" becomes "50" and then 50; a remainder that is not
    		// an integer makes parseInt throw NumberFormatException.
    		this.tankCapacity = Integer.parseInt(getResources().getString(R.string.capacidad_numerica_coche).substring(0, (getResources().getString(R.string.capacidad_numerica_coche).length() - 2)));
    		// Drops the last 6 characters before parseFloat: a 9-character value keeps its first
    		// 3, so "6.5" followed by six unit characters gives 6.5f.
    		this.fuelConsumption = Float.parseFloat(getResources().getString(R.string.consumo_numerico_coche).substring(0, (getResources().getString(R.string.consumo_numerico_coche).length() - 6)));
    	}
    	
    	// Moto
    	if (carTypeTAG.contains("moto"))
    	{
    		// These checks are separate ifs, not else-if, so a tag holding several keywords ends
    		// with the values of the last match, in the order car, motorcycle, truck, off-road,
    		// van.
    		this.tankCapacity = Integer.parseInt(getResources().getString(R.string.capacidad_numerica_moto).substring(0, (getResources().getString(R.string.capacidad_numerica_moto).length() - 2)));
    		this.fuelConsumption = Float.parseFloat(getResources().getString(R.string.consumo_numerico_moto).substring(0, (getResources().getString(R.string.consumo_numerico_moto).length() - 6)));
    	}
    	
    	// Camión
    	if (carTypeTAG.contains("camion"))
    	{
    		// Truck is tested before off-road here, unlike in onCreate; the order matters only
    		// when a tag holds more than one keyword.
    		this.tankCapacity = Integer.parseInt(getResources().getString(R.string.capacidad_numerica_camion).substring(0, (getResources().getString(R.string.capacidad_numerica_camion).length() - 2)));
    		this.fuelConsumption = Float.parseFloat(getResources().getString(R.string.consumo_numerico_camion).substring(0, (getResources().getString(R.string.consumo_numerico_camion).length() - 6)));
    	}
    	
    	// Todoterreno
    	if (carTypeTAG.contains("4x4"))
    	{
    		// Each branch sets both fields together, so tank and consumption always come from the
    		// same kind.
    		this.tankCapacity = Integer.parseInt(getResources().getString(R.string.capacidad_numerica_todoterreno).substring(0, (getResources().getString(R.string.capacidad_numerica_todoterreno).length() - 2)));
    		this.fuelConsumption = Float.parseFloat(getResources().getString(R.string.consumo_numerico_todoterreno).substring(0, (getResources().getString(R.string.consumo_numerico_todoterreno).length() - 6)));
    	}
    	
    	// Furgoneta
    	if (carTypeTAG.contains("furgoneta"))
    	{
    		// With no matching keyword none of the branches run, and both fields keep their
    		// previous values.
    		this.tankCapacity = Integer.parseInt(getResources().getString(R.string.capacidad_numerica_furgoneta).substring(0, (getResources().getString(R.string.capacidad_numerica_furgoneta).length() - 2)));
    		this.fuelConsumption = Float.parseFloat(getResources().getString(R.string.consumo_numerico_furgoneta).substring(0, (getResources().getString(R.string.consumo_numerico_furgoneta).length() - 6)));
    	}
	}
}
