/*
 * Lets the user pick the station search radius on a six-step seek bar. onCreate reads the saved
 * radius from the criterios table of the config database and turns it into text. It matches that
 * text against string resources to set the initial bar position and the km label. Only then does
 * it attach the seek-bar listener; both it and the save button listener receive this activity. The
 * device back key closes the screen, and the options menu offers a help dialog.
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
import android.widget.SeekBar;
import android.widget.TextView;

public class ConfiguracionCambiarRadio extends Activity
{
/*	
	0 -> 2.5 km
	1 -> 5.0 km
	2 -> 7.5 km
	3 -> 10.0 km
	4 -> 15.0 km
	5 -> 20.0 km
*/
	Context context;	
	/**
	 * Its progress index follows the 0 to 5 table above, and the starting index comes from the
	 * stored radius.
	 */
	SeekBar radioSeekBar;
	TextView radioText;
	Button confirmButton;
	Vibrator vibrator;
	/**
	 * Stored radius as text built from a float, so it always has a decimal part: 5 becomes "5.0".
	 */
	String radioValue;
	String pendingRadio = "";
	

	// Para poder usar como botón de volver atrás el de dispositivo
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	  switch(keyCode)
	  {
		// No break is needed; after finish() control leaves the switch and the key still goes to
		// the superclass.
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
    	setContentView(R.layout.configuracion_cambiar_radio);
		
		context = this;
		radioSeekBar = (SeekBar)findViewById(R.id.seekbar_radio);
		radioText = (TextView)findViewById(R.id.radio_elegido);
		this.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				
		confirmButton = (Button) findViewById(R.id.boton_validar_fecha_elegida);
		confirmButton.setOnClickListener( new SaveRadioListener(this));
							
		FuelDatabase fuelDatabase = new FuelDatabase(context);
		fuelDatabase.openConfigDatabase();
		// Every row is read, but each one overwrites radioValue, so the last row decides the
		// radius.
		Cursor radioCursor = fuelDatabase.configDb.rawQuery("SELECT radio FROM criterios;", null);
		
		// Nos situamos al principio del Cursor para empezar a leer
		if (radioCursor != null && radioCursor.moveToFirst())
		{
		    do
		    {
		    	// Extraemos ahora el radio de búsqueda
		    	radioValue = "" + radioCursor.getFloat(radioCursor.getColumnIndex("radio"));
		    }
		    while (radioCursor.moveToNext()); // Hacemos bucle mientras podamos pasar a siguiente fila
		}
		// Cursor and database are closed before the value is matched, since only the copied string
		// is needed from here on.
		radioCursor.close();
		fuelDatabase.closeConfigDatabase();
		
		// The values 2.5 and 7.5 are compared as raw text, because Math.round would turn them into
		// 3 and 8.
		if (radioValue.equals(getResources().getString(R.string.radio_2_5)))
		{
			radioSeekBar.setProgress(0);
			radioText.setText(radioValue + " km");
		}
		
		// Whole-number radii are compared after rounding so that ".0" goes away: "5.0" parses to
		// 5.0, Math.round gives the long 5, and the compared text is "5".
		if (("" + Math.round(Double.parseDouble(radioValue))).equals(getResources().getString(R.string.radio_5)))
		{			
			radioSeekBar.setProgress(1);
			radioText.setText(radioValue + " km");
		}
		
		if (radioValue.equals(getResources().getString(R.string.radio_7_5)))
		{
			radioSeekBar.setProgress(2);
			radioText.setText(radioValue + " km");
		}
		
		if (("" + Math.round(Double.parseDouble(radioValue))).equals(getResources().getString(R.string.radio_10)))
		{
			radioSeekBar.setProgress(3);
			radioText.setText(radioValue + " km");
		}
	
		if (("" + Math.round(Double.parseDouble(radioValue))).equals(getResources().getString(R.string.radio_15)))
		{
			radioSeekBar.setProgress(4);
			radioText.setText(radioValue + " km");
		}
		
		if (("" + Math.round(Double.parseDouble(radioValue))).equals(getResources().getString(R.string.radio_20)))
		{
			radioSeekBar.setProgress(5);
			radioText.setText(radioValue + " km");
		}
				
		// Registered only after setProgress, so the initial positioning never reaches the
		// listener.
		radioSeekBar.setOnSeekBarChangeListener(new RadioSeekBarListener(this));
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
		// Stays true when the help item is handled here; any other item takes the superclass
		// result.
		boolean salida = true;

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
		// Inflated without a parent because the dialog becomes its container through setView.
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
