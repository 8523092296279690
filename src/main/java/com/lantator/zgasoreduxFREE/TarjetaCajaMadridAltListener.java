/*
 * Toggles the Caja Madrid card in the configuration database. A click vibrates for 50 ms and
 * inserts the card into tarjetas; success marks blockCajaMadrid on and raises clickCount. A
 * SQLiteConstraintException, treated as the card already being stored, instead marks the button
 * off, deletes the row and lowers clickCount.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class TarjetaCajaMadridAltListener implements View.OnClickListener {
final ConfiguracionInicialTarjetas tarjetas;

TarjetaCajaMadridAltListener(ConfiguracionInicialTarjetas tarjetas) {
  this.tarjetas = tarjetas;
}

@Override
public void onClick(View v) {
	
  tarjetas.vibrator.vibrate(50L);
  
  // Insertar registro de tarjeta
  tarjetas.sqlQuery = "insert into tarjetas (tarjeta) values " +
  				"('TARJETA CAJA MADRID');";
  
  FuelDatabase database = new FuelDatabase(tarjetas.context);
  // Opened before the try so both the insert and the delete use the same connection.
  database.openConfigDatabase();
  
  try {
  	database.configDb.execSQL(tarjetas.sqlQuery);
  	
    	// Marcar botón de tarjeta
  	tarjetas.blockCajaMadrid.setBackgroundDrawable(tarjetas.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));

  	tarjetas.clickCount++;
  	
  } catch(Exception ex) {
    	// Si la tarjeta ya existia, se desmarca y se elimina
  	if ( ex instanceof android.database.sqlite.SQLiteConstraintException ) {
  		tarjetas.blockCajaMadrid.setBackgroundDrawable(tarjetas.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_off));
  		// Eliminar registro de tarjeta
	        tarjetas.sqlQuery = "delete from tarjetas" +
	                               " where tarjeta='TARJETA CAJA MADRID';";
	        
	  database.configDb.execSQL(tarjetas.sqlQuery);
	  // Decrementing here undoes the earlier increment for this card.
	  tarjetas.clickCount--;
  	}
  }
  
  database.closeConfigDatabase();
}
}
