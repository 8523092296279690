package com.lantator.zgasoreduxFREE;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pantalla de copia de seguridad
 * 
 */
class BackupImportListener implements OnClickListener {
	final backups backupsScreen;
	BackupImportListener(backups targetScreen) {
		backupsScreen = targetScreen;
	}
	/**
	 * Imports the backup written by BackupExportListener. resultado ends as 0 for success, -1 when
	 * the file could not be opened, -2 when at least one record was already in the database, or -3
	 * when the file could not be read or a record lacked a key.
	 */
	public void onClick (View v) {
    	int resultado=-1;
    	InputStream inputStream = null;
    	// Se calcula el fichero de origen (backup-repostajes.txt en el sdcard)
    	File sdcard = Environment.getExternalStorageDirectory ();
    	// This directory and file name must match the ones BackupExportListener writes, or the
    	// import finds no file.
    	File outputDir  = new File (sdcard.getAbsolutePath () + "/appdev/Z-GasoRedux");
    	File outputFile = new File (outputDir, "backup-repostajes.txt");
    	try {
    		inputStream = new FileInputStream(outputFile);
    		resultado=0;
    	} catch (IOException e) {
    		Log.w ("********* Backups", "Error abriendo " + "backup-repostajes.txt", e);
    		resultado=-1;
    	}
    	if (resultado==0) {
    		// Se conecta con la b.d. de configuración
        	FuelDatabase fuelDatabase = new FuelDatabase(backupsScreen.context);
    		fuelDatabase.openConfigDatabase();
        	
    		// Se lee el fichero JSON del sdcard
    		byte[] buffer;
			try {
	    		// The buffer is sized from available(). The loop is needed because read may return
	    		// fewer bytes than requested. It stops when the buffer is full or the stream ends.
	    		buffer = new byte[inputStream.available()];
	    		int leidos = 0;
	    		int n;
	            while (leidos < buffer.length && (n = inputStream.read(buffer, leidos, buffer.length - leidos)) != -1) {
	            	leidos += n;
	            }
	            // This decodes with the platform default charset, the same one getBytes() uses
	            // when exporting.
	            String json = new String(buffer);
            
	            // El JSONArray es un conjunto de repostajes, que se graban en BBDD
	    		JSONArray jsonArray = new JSONArray(json);
	    		JSONObject jsonObject;
	    		String sql;
	    		
	    		for (int i = 0; i < jsonArray.length(); i++) {
	    			jsonObject = jsonArray.getJSONObject(i);

	    			// Comprobamos que el registro no se ha importado antes
					// The km tell apart two refuels dated the same day (same segundos)
					sql="SELECT * from repostaje WHERE segundos=? AND km_actuales=?";
					Cursor repostajesCursor = fuelDatabase.configDb.rawQuery(sql, new String[] {"" + jsonObject.getInt("segundos"), "" + jsonObject.getInt("km_actuales")});
					
					// Once any record is a duplicate, resultado stays -2 for the rest of the loop.
					// The duplicates message then shows even if other records were added.
					if(repostajesCursor.getCount()<1) {
						// En caso de que no exista, lo añadimos a BBDD
						Log.d ("********* Backups", "El registro NO esta en la base de datos " + repostajesCursor.getCount());
						// codigo is exported but is not in this column list, so it is not copied
						// from the file.
						sql="INSERT INTO repostaje (" +
								"vehiculo, segundos, es, rotulo, marca, localidad, latitud, longitud, litros_repostados, combustible, logo_combustible, resource_combustible, tipo_combustible, logo_tipo_combustible, resource_tipo_combustible, precio, km_actuales, precio_medio, precio_maximo) VALUES (" +
								"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
								")";
						// The order of these values must match the column list above. A missing
						// key makes getX throw, which ends the loop through the outer catch and
						// keeps the rows already inserted.
						Object[] valores = new Object[] {
								jsonObject.getInt("vehiculo"),
								jsonObject.getInt("segundos"),
								jsonObject.getString("es"),
								jsonObject.getString("rotulo"),
								jsonObject.getString("marca"),
								jsonObject.getString("localidad"),
								jsonObject.getDouble("latitud"),
								jsonObject.getDouble("longitud"),
								jsonObject.getDouble("litros_repostados"),
								jsonObject.getInt("combustible"),
								jsonObject.getString("logo_combustible"),
								jsonObject.getString("resource_combustible"),
								jsonObject.getInt("tipo_combustible"),
								jsonObject.getString("logo_tipo_combustible"),
								jsonObject.getString("resource_tipo_combustible"),
								jsonObject.getDouble("precio"),
								jsonObject.getInt("km_actuales"),
								jsonObject.getDouble("precio_medio"),
								jsonObject.getDouble("precio_maximo")
						};
						// A failed insert is only logged, and the loop goes on with the next
						// record.
						try {
							fuelDatabase.configDb.execSQL(sql, valores);
						} catch (SQLException e) {
							Log.e ("********* Backups", "SQLException: " , e);
						}
					} else {
						// El registro se ha importado antes, hay que ignorarlo
						resultado=-2;
					}
					if (repostajesCursor != null && !repostajesCursor.isClosed() ) {
						repostajesCursor.close();
					}
				}
    		} catch (Exception e) {
    			// Error de lectura del fichero: se informa al usuario
    			resultado=-3;
    		}
    		// This is reached whether or not parsing failed, because the outer catch swallows
    		// every exception.
    		fuelDatabase.closeConfigDatabase();
    		try {
    			inputStream.close();
    		} catch (IOException e) {}
		}
    	// Se muestra un mensaje informativo
    	if (resultado==0) {
    		backupsScreen.label=backupsScreen.getResources().getString(R.string.backups_importado_ok);
    	} else if (resultado==-1){
    		backupsScreen.label=backupsScreen.getResources().getString(R.string.backups_no_file);
    	} else if (resultado==-2){
    		backupsScreen.label=backupsScreen.getResources().getString(R.string.backups_duplicados);
    	} else if (resultado==-3){
    		backupsScreen.label=backupsScreen.getResources().getString(R.string.backups_error_lectura);
    	}
    	AppHelper.showErrorToast(backupsScreen.activity, backupsScreen.label, Toast.LENGTH_LONG);	

	}
}
