/*
 * Shows the fuel types as a swipeable icon gallery and preselects the fuel stored for the vehicle.
 * onCreate has RefuelHistory load the fuel subtypes, then turns their logo and name keys into
 * drawables and strings by resource lookup. It reads the stored fuel code from the vehiculos table
 * and selects the matching gallery item. Four arrow images are animated as swipe hints. Selection
 * and confirm handling go to listener objects that receive this activity and so can reach its
 * package-level fields, such as fuelNames, fuelCode and selectedPosition.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfiguracionCambiarTipoCombustible extends Activity
{
	Context context;
	/**
	 * Supplies the fuelLogos and fuelNames vectors filled by loadAllSubtypes; both are read by
	 * index in the same order.
	 */
	RefuelHistory fuelData;
	Gallery gallery;
	ImageView leftArrow;
	ImageView rightArrow;
	ImageView leftFrameArrow;
	ImageView rightFrameArrow;
	Animation leftArrowAnimation;
	Animation rightArrowAnimation;
	Animation leftFrameAnimation;
	Animation rightFrameAnimation;
	Drawable[] fuelDrawables;
	String[] fuelNames;
	String fuelCode = "";
	int selectedPosition = -1;
	/**
	 * Fuel code read from the database; it counts from one while gallery positions count from
	 * zero.
	 */
	int storedFuel = -1;
	TextView fuelTypeText;
	Button confirmButton;

    // Manejador de la selección en la galería del carrusel de combustibles
	private AdapterView.OnItemSelectedListener itemSelectedListener = new CombustibleSeleccionListener(this);

	// Para poder usar como botón de volver atrás el de dispositivo
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	  // Only the back key is intercepted; finish() runs and the event is still passed to the
	  // superclass.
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
    	setContentView(R.layout.configuracion_cambiar_tipo_combustible);
    	
		context = this;
		this.fuelData = new RefuelHistory(context);
		fuelTypeText = (TextView) findViewById(R.id.tipo_combustible_elegido);
		
		gallery = (Gallery) findViewById(R.id.galeriaCombustibles);
		gallery.setOnItemSelectedListener(this.itemSelectedListener); // Manejador de selección
				
		// Must run before the arrays are sized, since their lengths come from the vectors it
		// fills.
		fuelData.loadAllSubtypes();
		
		this.fuelDrawables = new Drawable[fuelData.fuelLogos.size()];
		this.fuelNames = new String[fuelData.fuelNames.size()];
			
		for (int i = 0; i < this.fuelDrawables.length; i++)
		{			
			// Each logo key gets "_grande" appended and is looked up as a drawable in
			// AppHelper.packageName, so a key "x" resolves the resource named "x_grande"; a
			// missing name yields id 0, and getDrawable then throws Resources.NotFoundException.
			this.fuelDrawables[i] = getResources().getDrawable( getResources().getIdentifier((String)fuelData.fuelLogos.elementAt(i) + "_grande", "drawable", AppHelper.packageName));
		}
		
		for (int j = 0; j < this.fuelNames.length; j++)
		{
			// Name keys are string resource names, resolved to their values in the same index
			// order as the logos.
			this.fuelNames[j] = getResources().getString( getResources().getIdentifier((String)fuelData.fuelNames.elementAt(j), "string", AppHelper.packageName));
		}
		
		FuelDatabase fuelDatabase = new FuelDatabase(context);
		fuelDatabase.openConfigDatabase();
		// Only the combustible value of the last row is kept.
		Cursor fuelCursor = fuelDatabase.configDb.rawQuery("SELECT combustible FROM vehiculos;", null);
		
		// Nos situamos al principio del Cursor para empezar a leer
		if (fuelCursor != null && fuelCursor.moveToFirst())
		{
		    do
		    {
		    	// Extraemos ahora el código de combustible
		    	this.storedFuel = fuelCursor.getInt(fuelCursor.getColumnIndex("combustible"));
		    }
		    while (fuelCursor.moveToNext()); // Hacemos bucle mientras podamos pasar a siguiente fila
		}
		fuelCursor.close();
		fuelDatabase.closeConfigDatabase();
				
		// Iniciamos el adaptador de los iconos de combustibles
	    GaleriaCombustiblesAdapter adaptadorIconosCombustibles = new GaleriaCombustiblesAdapter(this, context, R.layout.gallery_combustibles, R.id.iconos_combustibles, fuelDrawables);
	    gallery.setAdapter(adaptadorIconosCombustibles);
	    // Shifts from the one-based stored code to the zero-based gallery position: a stored code
	    // of 3 selects position 2.
	    gallery.setSelection(storedFuel-1);
		
		leftArrow = (ImageView) findViewById(R.id.animatio_hacia_izquierda);
		leftArrow.setImageResource(R.drawable.flecha_amarilla_izquierda);
		leftArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda);

		rightArrow = (ImageView) findViewById(R.id.animatio_hacia_derecha);
		rightArrow.setImageResource(R.drawable.flecha_amarilla_derecha);
		rightArrowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha);

		leftFrameArrow = (ImageView) findViewById(R.id.animatio_hacia_izquierda_marco);
		leftFrameArrow.setImageResource(R.drawable.flecha_amarilla_izquierda_contorno);
		leftFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_izquierda_marco);

		rightFrameArrow = (ImageView) findViewById(R.id.animatio_hacia_derecha_marco);
		rightFrameArrow.setImageResource(R.drawable.flecha_amarilla_derecha_contorno);
		rightFrameAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_flecha_a_la_derecha_marco);

		// Each arrow is set invisible before its animation starts, so at rest it stays hidden.
		leftArrow.setVisibility(View.INVISIBLE);
		leftArrow.startAnimation(leftArrowAnimation);

		rightArrow.setVisibility(View.INVISIBLE);
		rightArrow.startAnimation(rightArrowAnimation);

		leftFrameArrow.setVisibility(View.INVISIBLE);
		leftFrameArrow.startAnimation(leftFrameAnimation);

		rightFrameArrow.setVisibility(View.INVISIBLE);
		rightFrameArrow.startAnimation(rightFrameAnimation);

		confirmButton = (Button) findViewById(R.id.boton_validar_fecha_elegida);
		// Confirm handling is attached last, after the gallery and its selection are in place.
		confirmButton.setOnClickListener( new CombustibleClickListener(this));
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

		// The help item is consumed here with true; any other id falls back to the superclass.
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
		// Inflated without a parent, since setView hands the view to the dialog.
		final View textoAyuda = factory.inflate(R.layout.menu_ayuda_configuracion, null, false);
		TextView creditosTexto = (TextView)textoAyuda.findViewById(R.id.about_credits);

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setIcon(R.drawable.info_toast71x71);
		builder1.setTitle(R.string.menu_ayuda_configuracion);
		builder1.setView(textoAyuda);
	    builder1.create();
		builder1.show();
	}	
}
