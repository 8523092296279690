/*
 * Final setup screen, marked step 4 of 4 on its progress bar, built around a table of unique card
 * names in the configuration database. onCreate copies optional intent extras into fields and
 * creates the tarjetas table if needed. It then attaches a separate listener object to each card's
 * row and to each card's button; every listener receives this activity, so it can work through the
 * package-private fields. The continue button gets a listener together with a non-cancelable
 * dialog builder, whose two buttons also get listeners built on this activity.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

public class ConfiguracionInicialTarjetas extends Activity {
	/**
	 * Each card has both a row and a button, and both are wired. Carrefour, for example, uses
	 * TarjetaCarrefourListener on the row and CarrefourCardListener on the button, so changing one
	 * card's behaviour can mean changing two classes.
	 */
	RelativeLayout blockCarrefour, blockVisaCepsa, blockRepsolMaxima, blockBancoCooperativo, blockUnicaja, blockBancoPopular, blockCajaMadrid, blockNovacaixaGalicia, blockIngDirect;
	Button continueButton, carrefourButton, visaCepsaButton, repsolMaximaButton, unicajaButton, bancoPopularButton, cajaMadridButton, novacaixaGaliciaButton, ingDirectButton, bancoCooperativoButton;
	CheckBox discountCheckBox;
	/**
	 * clickCount, sqlQuery and codigoTarjetaAux start at 0 and empty and are never touched in
	 * onCreate. Being package-private, they can be read and set by listeners in this package that
	 * are given this activity.
	 */
	int clickCount=0;
	Context context;
	Vibrator vibrator;
	String sqlQuery="", codigoTarjetaAux="";
	String extraId1, extraId2;
	int extraValue1, extraValue2, extraValue3;
	
	BarraProgresoView progreso;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	   // For the back key the activity is finished first and the event still passes to the default
	   // handling; every other key goes straight to it.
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
		setContentView(R.layout.configuracion_inicial_tarjetas);

		// Instancia para BD
		context=this;
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// Each extra is copied only when the launching intent carries it; otherwise the ids stay
		// null and the values stay 0.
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

		blockCarrefour=(RelativeLayout)findViewById(R.id.bloque_carrefour);
		blockVisaCepsa=(RelativeLayout)findViewById(R.id.bloque_visa_cepsa);
		blockRepsolMaxima=(RelativeLayout)findViewById(R.id.bloque_repsol_maxima);
		blockUnicaja=(RelativeLayout)findViewById(R.id.bloque_unicaja);
		blockBancoPopular=(RelativeLayout)findViewById(R.id.bloque_banco_popular);
		blockCajaMadrid=(RelativeLayout)findViewById(R.id.bloque_caja_madrid);
		blockNovacaixaGalicia=(RelativeLayout)findViewById(R.id.bloque_novacaixagalicia);
		blockIngDirect=(RelativeLayout)findViewById(R.id.bloque_ing_direct);
		blockBancoCooperativo=(RelativeLayout)findViewById(R.id.bloque_banco_cooperativo);
		
		carrefourButton=(Button)findViewById(R.id.boton_carrefour);
		visaCepsaButton=(Button)findViewById(R.id.boton_visa_cepsa);
		repsolMaximaButton=(Button)findViewById(R.id.boton_repsol_maxima);
		unicajaButton=(Button)findViewById(R.id.boton_unicaja);
		bancoPopularButton=(Button)findViewById(R.id.boton_banco_popular);
		cajaMadridButton=(Button)findViewById(R.id.boton_caja_madrid);
		novacaixaGaliciaButton=(Button)findViewById(R.id.boton_novacaixagalicia);
		ingDirectButton=(Button)findViewById(R.id.boton_ing_direct);
		bancoCooperativoButton=(Button)findViewById(R.id.boton_banco_cooperativo);
		discountCheckBox=(CheckBox)findViewById(R.id.mostrar_descuentos);
		
		FuelDatabase configDB = new FuelDatabase(context);
		
		// The table is only created when the database opens. "create table if not exists" keeps
		// rows from earlier runs. The unique, not-null tarjeta column rejects a card name stored
		// twice or a missing one.
		if(configDB.openConfigDatabase())
		{
			configDB.configDb.execSQL("create table if not exists tarjetas (codigo integer primary key autoincrement, tarjeta varchar(128) unique not null);");		
			configDB.closeConfigDatabase();
		}

		blockCarrefour.setOnClickListener(new TarjetaCarrefourListener(this));
		
		carrefourButton.setOnClickListener(new CarrefourCardListener(this));
		
		blockVisaCepsa.setOnClickListener(new VisaCepsaCardListener(this));
		
		visaCepsaButton.setOnClickListener(new VisaCepsaCardCopyListener(this));
		
		blockRepsolMaxima.setOnClickListener(new RepsolMaximaCardListener(this));
		
		repsolMaximaButton.setOnClickListener(new RepsolMaximaCardCopyListener(this));
		
		blockUnicaja.setOnClickListener(new UnicajaCardListener(this));
		
		unicajaButton.setOnClickListener(new UnicajaCardCopyListener(this));
		
		blockBancoPopular.setOnClickListener(new BancoPopularCardListener(this));
		
		bancoPopularButton.setOnClickListener(new TarjetaBancoPopularListener(this));
		
		blockCajaMadrid.setOnClickListener(new TarjetaCajaMadridListener(this));
		
		cajaMadridButton.setOnClickListener(new TarjetaCajaMadridAltListener(this));
		
		blockNovacaixaGalicia.setOnClickListener(new TarjetaCaixaGaliciaListener(this));
		
		novacaixaGaliciaButton.setOnClickListener(new TarjetaCaixaGaliciaAltListener(this));
		
		blockIngDirect.setOnClickListener(new TarjetaIngDirectListener(this));
		
		ingDirectButton.setOnClickListener(new IngDirectCardListener(this));
		
		blockBancoCooperativo.setOnClickListener(new BancoCooperativoCardListener(this));
		
		bancoCooperativoButton.setOnClickListener(new BancoCooperativoCardCopyListener(this));
		
		discountCheckBox.setOnCheckedChangeListener(new MostrarDescuentosListener(this));
		
		// Only a builder is made here, not a dialog. Its message, buttons and non-cancelable
		// setting are all set before the continue listener receives it.
		AlertDialog.Builder alertDialogDesarDescuenta = new AlertDialog.Builder(this);

		// setCancelable(false) stops the back key from dismissing the dialog, so the user leaves
		// it only through the accept or cancel button.
		alertDialogDesarDescuenta.setMessage(getString(R.string.mensaje_descuento_desactivado)).setCancelable(false).setPositiveButton(getString(R.string.mensaje_descuento_aceptar), new DialogCheckDiscountListener(this));
		alertDialogDesarDescuenta.setNegativeButton(getString(R.string.mensaje_descuento_cancelar), new DialogContinueListener(this));

		continueButton=(Button)findViewById(R.id.boton_validar_fecha_elegida);

		continueButton.setOnClickListener(new ContinuarButtonListener(this,alertDialogDesarDescuenta));
		
		progreso=(BarraProgresoView)findViewById(R.id.configuracion_inicial_progreso2);
		// The vehicle and fuel setup screens call the same bar with 2 and 3.
		progreso.setProgress(4, 4);
	}
}
