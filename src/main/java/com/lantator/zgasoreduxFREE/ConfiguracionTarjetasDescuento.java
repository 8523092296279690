/*
 * Lights each of the nine card blocks whose name has a row in the tarjetas table, counting them in
 * descuentosActivos, and ticks the checkbox when the "MOSTRAR DESCUENTOS" row is present. Only
 * after that does it attach one listener to every block, every button and the checkbox, each built
 * with this activity. The back key reads descuentosActivos and the checkbox to choose between
 * closing at once and showing alertDialogDescuentos, whose two buttons are wired at the end of
 * onCreate.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

/**
 * Discount-card settings, opened from ConfiguracionPrincipal. It shares the wizard's card layout
 * and toggles the same rows of the tarjetas table; each change is stored at once, so back only
 * closes the screen.
 */
public class ConfiguracionTarjetasDescuento extends Activity {
	/**
	 * Each block is matched to a card name by its index in the bloques array in onCreate, so that
	 * array must keep the same order as the card names.
	 */
	RelativeLayout carrefourBlock, visaCepsaBlock, repsolMaximaBlock, unicajaBlock, bancoPopularBlock, cajaMadridBlock, caixaGaliciaBlock, ingDirectBlock, bancoCooperativoBlock;
	Button carrefourButton, visaCepsaButton, repsolMaximaButton, unicajaButton, bancoPopularButton, cajaMadridButton, caixaGaliciaButton, ingDirectButton, bancoCooperativoButton;
	CheckBox mostrarDescuentosCheckBox;
	/**
	 * Only the start-up loop in onCreate increments this count. Two rows with the same card name
	 * would count twice.
	 */
	int descuentosActivos=0;
	Context context;
	Vibrator vibrator;
	String sqlQuery="";
	/**
	 * Configured once at the end of onCreate. onKeyDown calls create() on each back press that
	 * needs it, so every press gets a new dialog with the same buttons.
	 */
	AlertDialog.Builder alertDialogDescuentos;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	   // With cards on and discounts hidden, back asks first; the dialog closes the screen or
	   // ticks the box.
	   if (keyCode == KeyEvent.KEYCODE_BACK) 
	   {
		   // Example: two cards stored and the box unticked gives 2 > 0 and true, so the dialog
		   // opens and returning true consumes the key. With no cards stored, the screen finishes
		   // straight away.
		   if (descuentosActivos > 0 && !mostrarDescuentosCheckBox.isChecked())
		   {
			   alertDialogDescuentos.create().show();
			   return true;
		   }
		   // After finish the back key still goes on to the superclass handler below.
		   this.finish();
	   }

	   // Keys other than back reach the superclass unchanged.
	   return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The wizard's card layout is reused, which is why two of its views are hidden just below.
		setContentView(R.layout.configuracion_inicial_tarjetas);

		context=this;
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

		// The wizard's progress bar and continue button have no use here.
		findViewById(R.id.configuracion_inicial_progreso2).setVisibility(View.GONE);
		findViewById(R.id.boton_validar_fecha_elegida).setVisibility(View.GONE);

		carrefourBlock=(RelativeLayout)findViewById(R.id.bloque_carrefour);
		visaCepsaBlock=(RelativeLayout)findViewById(R.id.bloque_visa_cepsa);
		repsolMaximaBlock=(RelativeLayout)findViewById(R.id.bloque_repsol_maxima);
		unicajaBlock=(RelativeLayout)findViewById(R.id.bloque_unicaja);
		bancoPopularBlock=(RelativeLayout)findViewById(R.id.bloque_banco_popular);
		cajaMadridBlock=(RelativeLayout)findViewById(R.id.bloque_caja_madrid);
		caixaGaliciaBlock=(RelativeLayout)findViewById(R.id.bloque_novacaixagalicia);
		ingDirectBlock=(RelativeLayout)findViewById(R.id.bloque_ing_direct);
		bancoCooperativoBlock=(RelativeLayout)findViewById(R.id.bloque_banco_cooperativo);

		carrefourButton=(Button)findViewById(R.id.boton_carrefour);
		visaCepsaButton=(Button)findViewById(R.id.boton_visa_cepsa);
		repsolMaximaButton=(Button)findViewById(R.id.boton_repsol_maxima);
		unicajaButton=(Button)findViewById(R.id.boton_unicaja);
		bancoPopularButton=(Button)findViewById(R.id.boton_banco_popular);
		cajaMadridButton=(Button)findViewById(R.id.boton_caja_madrid);
		caixaGaliciaButton=(Button)findViewById(R.id.boton_novacaixagalicia);
		ingDirectButton=(Button)findViewById(R.id.boton_ing_direct);
		bancoCooperativoButton=(Button)findViewById(R.id.boton_banco_cooperativo);
		mostrarDescuentosCheckBox=(CheckBox)findViewById(R.id.mostrar_descuentos);

		// The screen starts from the stored rows, before any listener is attached, so each tap
		// toggles what is really stored.
		String[] tarjetas = {"TARJETA CARREFOUR", "TARJETA VISA CEPSA", "TARJETA REPSOL MAXIMA", "TARJETA UNICAJA", "TARJETA BANCO POPULAR", "TARJETA CAJA MADRID", "TARJETA CAIXA GALICIA", "TARJETA ING DIRECT", "TARJETA BANCO COOPERATIVO"};
		RelativeLayout[] bloques = {carrefourBlock, visaCepsaBlock, repsolMaximaBlock, unicajaBlock, bancoPopularBlock, cajaMadridBlock, caixaGaliciaBlock, ingDirectBlock, bancoCooperativoBlock};
		// Starts unticked, so the box is ticked only when the flag row exists. That row is not
		// counted in descuentosActivos.
		mostrarDescuentosCheckBox.setChecked(false);
		FuelDatabase configDB = new FuelDatabase(context);
		configDB.openConfigDatabase();
		// Each row's tarjeta value is compared with the flag name and with the nine card names.
		// Values that match neither are ignored.
		Cursor cursor = configDB.configDb.rawQuery("SELECT tarjeta FROM tarjetas;", null);
		while (cursor.moveToNext())
		{
			String tarjeta = cursor.getString(0);
			if (tarjeta.equals("MOSTRAR DESCUENTOS"))
				mostrarDescuentosCheckBox.setChecked(true);
			for (int i = 0; i < tarjetas.length; i++)
			{
				if (tarjeta.equals(tarjetas[i]))
				{
					// Blocks are only ever switched on here; a block with no row keeps the
					// layout's default background.
					bloques[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
					descuentosActivos++;
				}
			}
		}
		cursor.close();
		// The cursor and the database are closed before any listener is attached.
		configDB.closeConfigDatabase();

		// Each block and its button get separate listener classes, all built with this activity so
		// they can reach the fields above.
		carrefourBlock.setOnClickListener(new CarrefourCardListenerA(this));
		carrefourButton.setOnClickListener(new CarrefourCardListenerB(this));
		visaCepsaBlock.setOnClickListener(new VisaCepsaCardListenerA(this));
		visaCepsaButton.setOnClickListener(new VisaCepsaCardListenerB(this));
		repsolMaximaBlock.setOnClickListener(new RepsolMaximaCardListenerA(this));
		repsolMaximaButton.setOnClickListener(new RepsolMaximaCardListenerB(this));
		unicajaBlock.setOnClickListener(new UnicajaCardClickListener(this));
		unicajaButton.setOnClickListener(new UnicajaCardAltClickListener(this));
		bancoPopularBlock.setOnClickListener(new BancoPopularCardClickListener(this));
		bancoPopularButton.setOnClickListener(new BancoPopularCardAltClickListener(this));
		cajaMadridBlock.setOnClickListener(new CajaMadridCardClickListener(this));
		cajaMadridButton.setOnClickListener(new CajaMadridCardAltClickListener(this));
		caixaGaliciaBlock.setOnClickListener(new CaixaGaliciaCardClickListener(this));
		caixaGaliciaButton.setOnClickListener(new CaixaGaliciaCardAltClickListener(this));
		ingDirectBlock.setOnClickListener(new IngDirectCardListenerA(this));
		ingDirectButton.setOnClickListener(new IngDirectCardListenerB(this));
		bancoCooperativoBlock.setOnClickListener(new BancoCooperativoCardListenerA(this));
		bancoCooperativoButton.setOnClickListener(new BancoCooperativoCardListenerB(this));
		// Attached after the setChecked calls above, so setting the initial state does not fire
		// this listener.
		mostrarDescuentosCheckBox.setOnCheckedChangeListener(new MostrarDescuentosCheckListener(this));

		// The dialog cannot be cancelled, so the user must pick one of its two buttons.
		alertDialogDescuentos = new AlertDialog.Builder(this);
		// The positive button goes to DiscountDialogCheckListener and the negative one to
		// FinishActivityDialogListener.
		alertDialogDescuentos.setMessage(getString(R.string.mensaje_descuento_desactivado)).setCancelable(false).setPositiveButton(getString(R.string.mensaje_descuento_aceptar), new DiscountDialogCheckListener(this));
		alertDialogDescuentos.setNegativeButton(getString(R.string.mensaje_descuento_cancelar), new FinishActivityDialogListener(this));
	}
}
