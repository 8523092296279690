/*
 * Splash-screen work run for zgasoredux. It opens both databases, recreating the station database
 * if it cannot be opened, and clears stored prices. It decodes brand logos and fuel-subtype icons
 * into the shared AppUtils arrays, indexed by their database codes. It then waits out the rest of
 * a four-second minimum. It forwards the device ids and version numbers to principal_navegacion
 * when vehicles exist, or to nota_legal otherwise.
 */
package com.lantator.zgasoreduxFREE;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

	
class SplashLoader implements Runnable {
	
	final zgasoredux activity;
	
	SplashLoader(zgasoredux activity) {
		this.activity = activity;
	}
		
    @Override
    public void run() {
	    long t1,t2;
	    Cursor miCursor;
		t1 = System.currentTimeMillis();
    	// Vehicle presence is checked before any database work, and the result picks the next
    	// screen at the end.
    	boolean vehiclesRegistered = activity.tieneVehiculos();
		FuelDatabase fdb = new FuelDatabase(activity.contexto);
		fdb.openConfigDatabase();
		boolean databaseIsValid = fdb.openStationDatabase();
		if (databaseIsValid==false){
			// If the station database cannot be opened, it is created and opened again.
			fdb.createStationDatabase();
			databaseIsValid = fdb.openStationDatabase();
		}

	     fdb.clearPrices();

		miCursor = fdb.configDb.query("marcas", new String[]
				{"codigo",
				 "nombre",
				 "logo"},
				null,
				null,
				null, 
				null,
				"nombre");
		if (miCursor.moveToFirst()) {			
			do {
		         // Each logo is stored in the bitmapSlots slot matching its brand codigo, so that
		         // array must already exist and be large enough for every code.
		         AppUtils.bitmapSlots[miCursor.getInt(0)] = BitmapFactory.decodeResource(activity.contexto.getResources(),activity.contexto.getResources().getIdentifier(miCursor.getString(2), "drawable", AppHelper.packageName));
		    } while ((miCursor.moveToNext()));	
		}
		if (miCursor != null && !miCursor.isClosed()) miCursor.close();			
		// A fresh 100-slot array replaces any earlier thumbnails, so every subtype codigo must be
		// below 100.
		AppUtils.thumbnails = new Bitmap[100];
		miCursor = fdb.configDb.query("subtipos_combustible", new String[]
				{"codigo",
				 "logo"},
				null,
				null,
				null, 
				null,
				"codigo");
		if (miCursor.moveToFirst()) {			
			do {
				AppUtils.thumbnails[miCursor.getInt(0)] = BitmapFactory.decodeResource(activity.contexto.getResources(),activity.contexto.getResources().getIdentifier(miCursor.getString(1), "drawable", AppHelper.packageName));
		    } while ((miCursor.moveToNext()));	
		}
		if (miCursor != null && !miCursor.isClosed()) miCursor.close();		
		fdb.closeConfigDatabase();
		fdb.closeStationDatabase();

	    // keep the splash screen visible for at least four seconds
	    t2 = System.currentTimeMillis();
        // Only the remaining time is slept: a load of 1500 ms sleeps 2500 ms, and a load of 4000
        // ms or more skips the wait.
        if ((t2-t1) < 4000) {
	       try {
			  Log.d("********* Pantalla presentacion","Esperando "+t1+" - "+t2+" = "+(t2-t1));
              Thread.sleep(4000-(t2-t1));
	       } catch (InterruptedException e) {
		      e.printStackTrace();
	       }
        }
        // Both branches pass the same five extras under id1, id2, v1, v2 and v3; nota_legal reads
        // them under those keys.
        if (vehiclesRegistered==true){
        	activity.intentPrincipal.putExtra("id1",activity.identificadorDispositivo);
	    	activity.intentPrincipal.putExtra("id2",activity.imei);
	    	activity.intentPrincipal.putExtra("v1",activity.versionMayor);
	    	activity.intentPrincipal.putExtra("v2",activity.versionMenor);
	    	activity.intentPrincipal.putExtra("v3",activity.versionParche);
	    	activity.intentPrincipal.setClass(activity,principal_navegacion.class);
	    	activity.startActivity(activity.intentPrincipal);	  
        } else {
        	activity.intentSecundario.putExtra("id1",activity.identificadorDispositivo);
	    	activity.intentSecundario.putExtra("id2",activity.imei);
	    	activity.intentSecundario.putExtra("v1",activity.versionMayor);
	    	activity.intentSecundario.putExtra("v2",activity.versionMenor);
	    	activity.intentSecundario.putExtra("v3",activity.versionParche);
	    	activity.intentSecundario.setClass(activity,nota_legal.class);
	    	activity.startActivity(activity.intentSecundario);
        }
	    // The splash activity finishes after starting the next screen, so Back does not return to
	    // it.
	    activity.finish();	  
	}
}
