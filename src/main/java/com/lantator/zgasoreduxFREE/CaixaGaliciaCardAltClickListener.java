package com.lantator.zgasoreduxFREE;

import android.view.View;

//Este listener es igual al CaixaGaliciaCardClickListener. En caso de ser pulsado se activara el descuento, o se desactivara si ya estaba activo
class CaixaGaliciaCardAltClickListener implements View.OnClickListener{
	final ConfiguracionTarjetasDescuento discountScreen;

	CaixaGaliciaCardAltClickListener(ConfiguracionTarjetasDescuento sh)
	{
		this.discountScreen = sh;
	}

	@Override
	public void onClick (View v)
	{
		discountScreen.vibrator.vibrate(50);

		// The insert doubles as a toggle. The unique tarjeta column rejects a card that is already
		// stored, and that rejection is what switches it off.
		discountScreen.sqlQuery = "insert into tarjetas (tarjeta) values ('TARJETA CAIXA GALICIA');";

		FuelDatabase discountDb = new FuelDatabase(discountScreen.context);
		discountDb.openConfigDatabase();

		try
		{
			discountDb.configDb.execSQL(discountScreen.sqlQuery);

			//Cambiamos el layout del bloque asociado y sumamos uno a la cantidad de opciones activas
			discountScreen.caixaGaliciaBlock.setBackgroundDrawable(discountScreen.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));
			// Incremented only after the insert has succeeded.
			discountScreen.descuentosActivos ++;
		}
		catch(Exception ex)
		{
			// Only the duplicate-key error removes the card. Any other failure leaves the row, the
			// background and the counter unchanged.
			if (ex instanceof android.database.sqlite.SQLiteConstraintException)
			{
				//Cambiamos el layout del bloque asociado, borramos la tarjeta insertada y restamos uno a la cantidad de opciones activas
				discountScreen.caixaGaliciaBlock.setBackgroundDrawable(discountScreen.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_off));
				discountScreen.sqlQuery = "delete from tarjetas where tarjeta='TARJETA CAIXA GALICIA';";

				discountDb.configDb.execSQL(discountScreen.sqlQuery);
				discountScreen.descuentosActivos --;
			}
		}

		discountDb.closeConfigDatabase();
	}
}
