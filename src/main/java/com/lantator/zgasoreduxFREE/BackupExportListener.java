/*
 * Exports every row of the repostaje table as one JSON array to
 * appdev/Z-GasoRedux/backup-repostajes.txt on external storage, but only when that storage is
 * mounted, and replaces the file's earlier contents. The click opens the output stream first. Only
 * if that works does it open the config database and turn each cursor row into a JSONObject keyed
 * by column name. It then closes the cursor and the database and writes the array text in one
 * call. The result message goes into the screen's shared label field, which is shown as a toast at
 * the end.
 */
package com.lantator.zgasoreduxFREE;

import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pantalla de copia de seguridad
 * 
 */
class BackupExportListener implements OnClickListener {
	/**
	 * Screen whose label, resources, context and activity this click reads and writes.
	 */
	final backups backupsScreen;
	BackupExportListener(backups targetScreen) {
		backupsScreen = targetScreen;
	}
	public void onClick (View v) {
        Log.d ("********* Backups", "ClickExportar");
 		OutputStream outputStream = null;

    	// Se abre el fichero para escritura
		String state = Environment.getExternalStorageState();
		String sufijosalida="yyyyMMddHHmmss";
		SimpleDateFormat dateFormatter = new SimpleDateFormat(sufijosalida);
		String sufijo = dateFormatter.format(System.currentTimeMillis())+"-backup.txt";
		
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // Se intenta escribir en el sdcard (backup-repostajes.txt), creando el directorio si fuese necesario
			File sdcard = Environment.getExternalStorageDirectory ();
			File outputDir = new File (sdcard.getAbsolutePath () + "/appdev/Z-GasoRedux");
			// The result of mkdirs is not checked; if the folder cannot be made, the
			// FileOutputStream open below throws and is logged.
			outputDir.mkdirs();
			File outputFile = new File (outputDir, "backup-repostajes.txt");
			
			// A failed open leaves outputStream null, which skips both the export block and the
			// close below.
			try {
				outputStream = new FileOutputStream (outputFile);
			} catch (IOException e) {
				Log.w ("********* Backups", "Error abriendo " + "backup-repostajes.txt", e);
			}
		} else {
			// El sdcard no está disponible
			backupsScreen.label= backupsScreen.getResources().getString(R.string.backups_no_sd);
		}
		
    	// The database is opened only when the output file is open, so nothing is read unless it
    	// can be written.
    	if (outputStream!=null) {
			// Se conecta con la b.d. de configuración
	    	FuelDatabase fuelDatabase = new FuelDatabase(backupsScreen.context);
			fuelDatabase.openConfigDatabase();

	        // Se leen todos los repostajes y se pasan a notación JSON
	        JSONObject jsonObject;
	        String dato;
	        JSONArray jsonArray= new JSONArray ();
    		// The column order in this select fixes the indexes 0 to 19 read below; adding or
    		// moving a column means renumbering every get call after it.
    		Cursor repostajesCursor = fuelDatabase.configDb.rawQuery("select codigo, vehiculo, segundos, es, rotulo, marca, localidad, latitud, longitud, litros_repostados, " +
    				"combustible, logo_combustible, resource_combustible, tipo_combustible, logo_tipo_combustible, resource_tipo_combustible, precio, km_actuales, precio_medio, " +
    				"precio_maximo from repostaje", null);
    	
    		// Se recorren todos los datos
    		if (repostajesCursor.moveToFirst()) {
    	        // moveToFirst returns false on an empty table, so the loop is skipped and the file
    	        // receives the empty array [].
    	        do {
    	            try {
    	         	     // A new object is made for each row, because the array keeps each object
    	         	     // put into it.
    	         	     jsonObject = new JSONObject ();
    	         	     jsonObject.put ("codigo", repostajesCursor.getInt(0));
    	         	     jsonObject.put ("vehiculo", repostajesCursor.getInt(1));
    	         	     // segundos and km_actuales together are the key BackupImportListener uses
    	         	     // to skip records already in the database.
    	         	     jsonObject.put ("segundos", repostajesCursor.getInt(2));
    	         	     jsonObject.put ("es", repostajesCursor.getString(3));
    	         	     jsonObject.put ("rotulo", repostajesCursor.getString(4));
    	         	     jsonObject.put ("marca", repostajesCursor.getString(5));
    	         	     jsonObject.put ("localidad", repostajesCursor.getString(6));
    	         	     // latitud and longitud keep double precision, while litros and the prices
    	         	     // are read as float.
    	         	     jsonObject.put ("latitud", repostajesCursor.getDouble(7));
    	         	     jsonObject.put ("longitud", repostajesCursor.getDouble(8));
    	         	     jsonObject.put ("litros_repostados", repostajesCursor.getFloat(9));
    	         	     jsonObject.put ("combustible", repostajesCursor.getInt(10));
    	         	     jsonObject.put ("logo_combustible", repostajesCursor.getString(11));
    	         	     jsonObject.put ("resource_combustible", repostajesCursor.getString(12));
    	         	     jsonObject.put ("tipo_combustible", repostajesCursor.getInt(13));
    	         	     jsonObject.put ("logo_tipo_combustible", repostajesCursor.getString(14));
    	         	     jsonObject.put ("resource_tipo_combustible", repostajesCursor.getString(15));
    	         	     jsonObject.put ("precio", repostajesCursor.getFloat(16));
    	         	     jsonObject.put ("km_actuales", repostajesCursor.getInt(17));
    	         	     jsonObject.put ("precio_medio", repostajesCursor.getFloat(18));
    	         	     jsonObject.put ("precio_maximo", repostajesCursor.getFloat(19));
    	         	     jsonArray.put (jsonObject);
    	          } catch (final JSONException e) {
    	               // Datos inválidos, se ignora el registro
    	          }
    	        } while (repostajesCursor.moveToNext());
    	    }
    	    // The cursor is closed before the database that produced it.
    	    if (repostajesCursor != null && !repostajesCursor.isClosed() ) {
    	    	repostajesCursor.close();
    	    }
    	    fuelDatabase.closeConfigDatabase();
	    	
			// Se graba todo el JSONArray en el fichero de backup
			try {
				// The whole array becomes one string before writing, so memory use grows with the
				// number of refuels.
				dato = jsonArray.toString();
				// getBytes uses the platform default charset, and the import decodes with new
				// String(buffer), which uses that same default.
				outputStream.write (dato.getBytes());
				// The success label is set only after write returns without an exception.
				backupsScreen.label= backupsScreen.getResources().getString(R.string.backups_exportado_ok);
	        } catch (IOException e) {
	        	 Log.w ("********* Backups", "Error escribiendo " + "backup-repostajes.txt", e);
			}
    	}
		// Se cierra el fichero
		if (outputStream != null) {
            // Closing happens outside the export block, so a stream that was opened but not
            // written is still released.
            try {
            	outputStream.close ();
            } catch (IOException e) {
            	Log.w("********* Backups", "Error cerrando " + "backup-repostajes.txt", e);
            }
        }
    	// Se muestra un mensaje informativo
        AppHelper.showStandardToast(backupsScreen.activity, backupsScreen.label, Toast.LENGTH_LONG);
	}
}
