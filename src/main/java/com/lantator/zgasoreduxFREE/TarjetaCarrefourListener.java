/*
 * Toggles the Carrefour card in the configuration database. A click vibrates for 50 ms and inserts
 * the card into tarjetas; on success blockCarrefour is marked on and clickCount goes up. A
 * SQLiteConstraintException, read as the card already being stored, marks the button off, deletes
 * the card row and decrements clickCount.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class TarjetaCarrefourListener implements View.OnClickListener {
  final ConfiguracionInicialTarjetas tarjetas;

  TarjetaCarrefourListener(ConfiguracionInicialTarjetas tarjetas) {
    this.tarjetas = tarjetas;
  }

  @Override
  public void onClick(View v) {
	
    tarjetas.vibrator.vibrate(50L);
    
    // Insertar registro de tarjeta
    tarjetas.sqlQuery = "insert into tarjetas (tarjeta) values " +
    				"('TARJETA CARREFOUR');";
    
    FuelDatabase database = new FuelDatabase(tarjetas.context);
    database.openConfigDatabase();
    
    try {
    	database.configDb.execSQL(tarjetas.sqlQuery);
    	
      	// Marcar botón de tarjeta
    	tarjetas.blockCarrefour.setBackgroundDrawable(tarjetas.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_on));

    	// clickCount is the shared counter on ConfiguracionInicialTarjetas that every card
    	// listener adjusts.
    	tarjetas.clickCount++;
    	
    } catch(Exception ex) {
    	// Si la tarjeta ya existia, se desmarca y se elimina
    	if ( ex instanceof android.database.sqlite.SQLiteConstraintException ) {
    		tarjetas.blockCarrefour.setBackgroundDrawable(tarjetas.getResources().getDrawable(R.drawable.rectangulo_fondo_tarjetas_off));
    		// Eliminar registro de tarjeta
	        tarjetas.sqlQuery = "delete from tarjetas" +
	                               " where tarjeta='TARJETA CARREFOUR';";
	        
	        database.configDb.execSQL(tarjetas.sqlQuery);
	        tarjetas.clickCount--;
    	}
    }

    // Reached on both paths, so each click opens and closes the database once.
    database.closeConfigDatabase();
  }
}
