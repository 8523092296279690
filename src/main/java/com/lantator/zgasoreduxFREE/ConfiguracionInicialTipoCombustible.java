/*
 * Third setup screen, which shows fuel types as large icons in a Gallery and preselects the fuel
 * already stored in the vehiculos table. onCreate reads optional extras (vehicle kind, tank size,
 * average consumption and the shared id and value extras). It then asks RefuelHistory for every
 * fuel subtype and resolves each logo and name to a resource by name before reading the stored
 * fuel code. Gallery selection changes go to FuelTypeSpinnerListener and the confirm button to
 * SaveVehicleListener. Both are built with this activity, so they share its package-private
 * fields.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfiguracionInicialTipoCombustible extends Activity {

	/**
	 * fuelType stays -1 until onCreate reads a code from vehiculos.
	 */
	int selectedPosition=-1;
	
	int fuelType=-1;

	ImageView arrowLeftView, arrowRightView, arrowLeftFrameView, arrowRightFrameView;
	Animation arrowLeftAnimation, arrowRightAnimation, arrowLeftFrameAnimation, arrowRightFrameAnimation;
	Gallery fuelGallery;
	Context context;
	TextView fuelLabel;
	Drawable []iconDrawables;
	String []iconNames;
	RefuelHistory fuelTypeCatalog;
	Vibrator vibrator;
	Button confirmButton;
	
	BarraProgresoView progreso;
	
	FuelDatabase database;
	Cursor vehicleCursor;
	
	/**
	 * Defaults kept on the activity, where listeners given this activity can read and change them;
	 * searchRadius alone starts as null.
	 */
	Integer
		searchRadius,
		stationBrand=1,
		defaultValue2=1,
		defaultValue3=1,
		defaultValue4=1;
	
	Boolean internationalSystemFlag=true;
	
	boolean
		deviationFlag=false,
		discountFlag=true,
		scheduleFlag=true,
		saleTypeFlag=true;
	
	String
		driverNick="idconductor",
		brandKey="marcatxt",
		modelKey="modelotxt",
		engineKey="motorizaciontxt",
		iconPrefix="icono_",
		tankCapacity="",
		averageConsumption="";
	String extraId1, extraId2;
	int extraValue1, extraValue2, extraValue3;
	
	/**
	 * Created as field initializers, so the listener objects already exist when onCreate attaches
	 * them.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new FuelTypeSpinnerListener(
			this);
	
	private View.OnClickListener saveListener= new SaveVehicleListener(this);
	
	private View.OnClickListener clickListener= new FuelTypeConfirmListener(this);
   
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

		setContentView(R.layout.configuracion_inicial_tipo_combustible);
		
		context=this;
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// iconPrefix gains the vehiculo extra, so an extra of coche turns icono_ into icono_coche.
		// tankCapacity and averageConsumption stay empty strings when their extras are missing.
		if(getIntent().hasExtra("vehiculo"))
        {
        	iconPrefix=iconPrefix.concat(getIntent().getStringExtra("vehiculo"));
        	
        }
		
		if(getIntent().hasExtra("deposito"))
        {
			tankCapacity=getIntent().getStringExtra("deposito");
        }
		
		if(getIntent().hasExtra("consumo_medio"))
        {
			averageConsumption=getIntent().getStringExtra("consumo_medio");
        }
		
		if(getIntent().hasExtra("id1"))
    	{
    		extraId1=getIntent().getStringExtra("id1");
    	}
    	if(getIntent().hasExtra("id2"))
    	{
    		extraId2=getIntent().getStringExtra("id2");
    	}
    	if(getIntent().hasExtra("v1"))
    	{
    		extraValue1=getIntent().getIntExtra("v1",0);
    	}
    	if(getIntent().hasExtra("v2"))
    	{
    		extraValue2=getIntent().getIntExtra("v2",0);
    	}
    	if(getIntent().hasExtra("v3"))
    	{
    		extraValue3=getIntent().getIntExtra("v3",0);
    	}
		
		// loadAllSubtypes must run before the arrays below, because their sizes come from the
		// fuelLogos and fuelNames vectors it fills.
		fuelTypeCatalog = new RefuelHistory(context);
		
		fuelLabel=(TextView)findViewById(R.id.tipo_combustible_elegido);
		
		fuelGallery=(Gallery)findViewById(R.id.galeriaCombustibles);
		fuelGallery.setOnItemSelectedListener(spinnerListener);

		// Carga de los tipos de combustible a mostrar
		fuelTypeCatalog.loadAllSubtypes();
		
		// Array de logos a mostrar
		iconDrawables=new Drawable[fuelTypeCatalog.fuelLogos.size()];
		// Logos and names are sized and filled separately, so each loop follows its own vector's
		// length.
		iconNames=new String[fuelTypeCatalog.fuelNames.size()];

		// Carga de los recursos uno a uno
		for(int ii=0; ii<iconDrawables.length; ii++)
		{
			// Each logo name gets _grande appended and is looked up as a drawable in
			// AppHelper.packageName. getIdentifier returns 0 for an unknown name, and
			// getDrawable(0) throws, so every logo needs a matching _grande drawable.
			iconDrawables[ii]=getResources().getDrawable(getResources().getIdentifier((String)fuelTypeCatalog.fuelLogos.elementAt(ii)+"_grande","drawable", AppHelper.packageName));
		}
		
		for(int ii=0; ii<iconNames.length; ii++)
		{
			// Entries in fuelNames are string resource names, turned here into the displayed text
			// at the same index as their logo.
			iconNames[ii]=getResources().getString(getResources().getIdentifier((String)fuelTypeCatalog.fuelNames.elementAt(ii),"string", AppHelper.packageName));
		}
		
		FuelDatabase vehicleDatabase=new FuelDatabase(context);
		vehicleDatabase.openConfigDatabase();
		
		Cursor cursor=vehicleDatabase.configDb.rawQuery("SELECT combustible FROM vehiculos;", null);

		if(cursor!=null)
		{
			if(cursor.moveToFirst())
			{
				// Every row overwrites fuelType, so with several vehicles the last row returned
				// wins; with no rows it keeps -1.
				do
				{
					fuelType=cursor.getInt(cursor.getColumnIndex("combustible"));
				}
				while(cursor.moveToNext());
			}
		}
		cursor.close();
		
		vehicleDatabase.closeConfigDatabase();
		
		// Creación de la galería con un adaptador para los iconos de combustible
		FuelTypeAdapter fuelAdapter = new FuelTypeAdapter(this, context, R.layout.gallery_combustibles, R.id.iconos_combustibles, iconDrawables);
		fuelGallery.setAdapter(fuelAdapter);
		// Subtracting 1 maps the stored code onto a zero-based gallery position: code 3 selects
		// position 2, the third icon.
		fuelGallery.setSelection(fuelType-1);
		
        arrowLeftView=(ImageView)this.findViewById(R.id.animatio_hacia_izquierda);
        arrowLeftView.setImageResource(R.drawable.flecha_amarilla_izquierda);
        arrowLeftAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);
        arrowRightView=(ImageView)this.findViewById(R.id.animatio_hacia_derecha);
        arrowRightView.setImageResource(R.drawable.flecha_amarilla_derecha);
        arrowRightAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);

        arrowLeftFrameView=(ImageView)this.findViewById(R.id.animatio_hacia_izquierda_marco);
        arrowLeftFrameView.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
        arrowLeftFrameAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);
        arrowRightFrameView=(ImageView)this.findViewById(R.id.animatio_hacia_derecha_marco);
        arrowRightFrameView.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
        arrowRightFrameAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);
        
        // Each arrow is hidden before its animation starts. A view group still draws an invisible
        // child while that child has an animation, so the arrows appear only while animating.
        arrowLeftView.setVisibility(View.INVISIBLE);
        arrowLeftView.startAnimation(arrowLeftAnimation);
        arrowRightView.setVisibility(View.INVISIBLE);
        arrowRightView.startAnimation(arrowRightAnimation);

        arrowLeftFrameView.setVisibility(View.INVISIBLE);
        arrowLeftFrameView.startAnimation(arrowLeftFrameAnimation);
        arrowRightFrameView.setVisibility(View.INVISIBLE);
        arrowRightFrameView.startAnimation(arrowRightFrameAnimation);
        
        progreso=(BarraProgresoView)findViewById(R.id.configuracion_inicial_progreso2);
		// Step 3 of the 4 setup steps on the shared progress bar.
		progreso.setProgress(3, 4);
		
		confirmButton=(Button)findViewById(R.id.boton_validar_fecha_elegida);

		confirmButton.setOnClickListener(saveListener);
	}
}
