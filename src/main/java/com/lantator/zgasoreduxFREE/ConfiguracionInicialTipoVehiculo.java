/*
 * Second setup screen, offering five vehicle kinds as rows, each with a button and its own icon.
 * onCreate copies the five shared extras, stores the package name through AppHelper, and gives
 * every row the same _on background and every button its icon. It then attaches separate listeners
 * to each row and each button, all built on this activity so they reach its package-private
 * fields. The progress bar marks step 2 of 4.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

public class ConfiguracionInicialTipoVehiculo extends Activity {
	Context context;
	Vibrator vibrator;
	/**
	 * Both start empty and are never touched in onCreate; listeners built on this activity can
	 * read and set them.
	 */
	String nombreVehiculoAux="", modeloVehiculoAux="";
	String extraId1, extraId2;
	int extraValue1, extraValue2, extraValue3;
	Button camionButton, todoterrenoButton, motoButton, cocheButton, furgonetaButton;
	RelativeLayout blockCamion, blockTodoterreno, blockMoto, blockCoche, blockFurgoneta;
	
	BarraProgresoView progreso;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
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
		setContentView(R.layout.configuracion_inicial_tipo_vehiculo);
		
		context=this;
		
		// Extras are read without hasExtra checks, so the launching intent must carry an extras
		// bundle; otherwise getExtras returns null and the next line fails. A missing key yields
		// null for the ids and 0 for v1 to v3.
		Bundle extras=getIntent().getExtras();

		extraId1=extras.getString("id1");
		extraId2=extras.getString("id2");
		extraValue1=extras.getInt("v1");
		extraValue2=extras.getInt("v2");
		extraValue3=extras.getInt("v3");
		
		//Se guarda el nombre del paquete de la aplicación
		AppHelper.storePackageName(context);
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		blockCamion		=(RelativeLayout)findViewById(R.id.bloque_camion);
		blockTodoterreno=(RelativeLayout)findViewById(R.id.bloque_todoterreno);
		blockMoto		=(RelativeLayout)findViewById(R.id.bloque_moto);
		blockCoche		=(RelativeLayout)findViewById(R.id.bloque_coche);
		blockFurgoneta	=(RelativeLayout)findViewById(R.id.bloque_furgoneta);
		
		camionButton	=(Button)findViewById(R.id.boton_camion);
		todoterrenoButton=(Button)findViewById(R.id.boton_todoterreno);
		motoButton		=(Button)findViewById(R.id.boton_moto);
		cocheButton		=(Button)findViewById(R.id.boton_coche);
		furgonetaButton	=(Button)findViewById(R.id.boton_furgoneta);
		
		// All five rows start with the same _on background, so no row is set apart from the others
		// at the start.
		blockCoche.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		blockMoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		blockTodoterreno.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		blockCamion.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		blockFurgoneta.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		
		// Icons alternate sides: car, off-road and van sit on the left, while motorbike and truck
		// sit on the right.
		cocheButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_coche_v2), null, null, null);
		motoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_moto_v2), null);;
		todoterrenoButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_4x4_v2), null, null, null);;
		camionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_camion_v2), null);;
		furgonetaButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_furgoneta_v2), null, null, null);
		
		// The row and the button for the same kind get different listener classes. The car pairs
		// CarTypeListener on the row with CarVehicleClickListener on the button, while the van
		// pairs VanVehicleAltClickListener on the row with VanVehicleClickListener on the button.
		blockCoche.setOnClickListener(new CarTypeListener(this));
		
		blockMoto.setOnClickListener(new MotorbikeVehicleClickListener(this));
		
		blockTodoterreno.setOnClickListener(new OffroadVehicleClickListener(this));
		
		blockCamion.setOnClickListener(new TruckVehicleClickListener(this));
		
		blockFurgoneta.setOnClickListener(new VanVehicleAltClickListener(this));
		
		cocheButton.setOnClickListener(new CarVehicleClickListener(this));

		this.motoButton.setOnClickListener(new MotorbikeVehicleAltClickListener(this));
		
		todoterrenoButton.setOnClickListener(new OffroadVehicleAltClickListener(this));
		
		camionButton.setOnClickListener(new TruckVehicleAltClickListener(this));
		
		furgonetaButton.setOnClickListener(new VanVehicleClickListener(this));
		
		progreso=(BarraProgresoView)findViewById(R.id.configuracion_inicial_progreso2);
		// Same progress bar as the other setup screens, here at step 2 of 4.
		progreso.setProgress(2, 4);
	}
}
