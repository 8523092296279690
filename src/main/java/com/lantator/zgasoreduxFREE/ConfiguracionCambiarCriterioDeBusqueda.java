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

/**
 * Shows which stored search criterion is active by highlighting its block: 1 highlights price, 2
 * distance and 3 optimum. Taps on a button or a block change it.
 */
public class ConfiguracionCambiarCriterioDeBusqueda extends Activity {
	
	Context context;
	Button pb, db, ob;
	/**
	 * -1 stays when criterios has no rows. No branch below matches it, so no block is highlighted.
	 */
	int criterio_busqueda = -1;
	RelativeLayout pb_bloque, db_bloque, ob_bloque;
	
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
	    
	    pb_bloque = (RelativeLayout) findViewById(R.id.bloque_precio);
	    db_bloque = (RelativeLayout) findViewById(R.id.bloque_distancia);
	    ob_bloque = (RelativeLayout) findViewById(R.id.bloque_optimo);
	    
	    pb = (Button) findViewById(R.id.boton_precio);
	    db = (Button) findViewById(R.id.boton_distancia);
	    ob = (Button) findViewById(R.id.boton_optimo);
	    
	    FuelDatabase bdc = new FuelDatabase(context);
	    // Consultamos de la base de datos de configuración
	    bdc.openConfigDatabase();
	    Cursor cursor = bdc.configDb.rawQuery("SELECT criterio_busqueda FROM criterios;", null);
	    if(cursor != null && cursor.moveToFirst()) {
	      	// If there are several rows, the last one wins.
	      	do {
	      		// A NULL column is detected through getString first, so it defaults to 1 instead
	      		// of whatever getInt returns for NULL.
	      		if(cursor.getString(cursor.getColumnIndex("criterio_busqueda")) == null) {
	      			criterio_busqueda = 1;
	      		} else {
	      			criterio_busqueda = cursor.getInt(cursor.getColumnIndex("criterio_busqueda"));
	      		}
	      	} while(cursor.moveToNext());
	    }
	   	cursor.close();
	   	bdc.closeConfigDatabase();
	   	
	   	// Only 1, 2 and 3 are handled. Any other value leaves every block with the look the layout
	   	// gives it.
	   	if(criterio_busqueda == 1) {

		    pb_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
		    // In every branch exactly one block is on. The price and optimum icons are placed on
		    // the left and the distance icon on the right.
		    pb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_on_56x57_pequenos), null, null, null);

		    db_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	db.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_off_56x57_pequenos), null);
	    	
	    	ob_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	ob.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_off_56x57_pequenos), null, null, null);
	    	
	   	} else if(criterio_busqueda == 2) {

		    pb_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
		    pb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_off_56x57_pequenos), null, null, null);

		    db_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
	    	db.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_on_56x57_pequenos), null);
	    	
	    	ob_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	ob.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_off_56x57_pequenos), null, null, null);
	    	
	   	} else if(criterio_busqueda == 3) {

		    pb_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
		    pb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_precio_off_56x57_pequenos), null, null, null);

		    db_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_off));
	    	db.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.esfera_distancia_off_56x57_pequenos), null);
	    	
	    	ob_bloque.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_vehiculos_on));
	    	ob.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.esfera_optimo_on_56x57_pequenos), null, null, null);
	    	
	   	}
	   	
	   	// Listeners
		pb.setOnClickListener(new SearchCriterionOneListener(this));
		
		db.setOnClickListener(new SearchCriterionTwoListener(this));
		
		ob.setOnClickListener(new SearchCriterionThreeListener(this));
		
		// The block listeners duplicate the button ones, so tapping the surrounding area also
		// selects the criterion.
		pb_bloque.setOnClickListener(new SearchCriterionOneAltListener(this));
		
		db_bloque.setOnClickListener(new SearchCriterionTwoAltListener(this));
		
		ob_bloque.setOnClickListener(new SearchCriterionThreeAltListener(this));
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
	    
		AlertDialog.Builder buildDialog = new AlertDialog.Builder(ConfiguracionCambiarCriterioDeBusqueda.this);
		buildDialog.setIcon(R.drawable.info_toast71x71);
		buildDialog.setTitle(R.string.menu_ayuda_configuracion);
		buildDialog.setView(helpDialogLayout);
		buildDialog.create();
		buildDialog.show();
	}
}
