package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.TextView;

/*	Se establecen las acciones generadas al pulsar sobre el tipo de vehiculo todoterreno
	secundario */

class TodoterrenoClickListener implements View.OnClickListener {
	final ConfiguracionCambiarTipoVehiculo actividad;

	TodoterrenoClickListener(ConfiguracionCambiarTipoVehiculo actividad) {
		this.actividad = actividad;
	}

	/**
	 * Vibrates for 50 ms and shows the current figures on the off-road texts. It loads defaults
	 * only when the type changes, stores the result on every vehiculos row, then closes.
	 */
	@Override
	public void onClick(View v) {
		// Provocamos que vibre el telefono
		actividad.vibrator.vibrate(50);
        
        // Cargamos el consumo del vehiculo (secundario) preseleccionado
        actividad.consumptionText = (TextView)actividad.findViewById(R.id.consumo_todoterreno);
        
        // Cargamos el deposito del vehiculo (secundario) preseleccionado
        actividad.tankText = (TextView)actividad.findViewById(R.id.deposito_todoterreno);
        
        // Texto con los datos del consumo y la capacidad del deposito secundarios
        actividad.consumptionText.setText (actividad.fuelConsumption + " " + actividad.getResources().getString(R.string.litros_100));
        // These texts show the values held before loadVehicleDefaults runs. The quoted comparison
        // equals comparing vehicleType with "icono_4x4", and a null type counts as different.
        actividad.tankText.setText (actividad.tankCapacity + " " + actividad.getResources().getString(R.string.litros_l));
        
        // Si se ha seleccionado un nuevo tipo de vehiculo, se actualizan los datos por defecto
        if (("'" + actividad.vehicleType + "'").equals("'icono_4x4'") == false)
        	// Cargamos en fuelConsumption y tankCapacity los valores por defecto del vehiculo seleccionado
        	actividad.loadVehicleDefaults("'icono_4x4'");
		
		// Insertamos las condiciones de busqueda (aqui el tipo de vehiculo y los valores por defecto)
		String query = "UPDATE vehiculos SET tipo_vehiculo = 'icono_4x4', deposito = " + actividad.tankCapacity + ", consumo_medio = " + actividad.fuelConsumption + ";";
        
		// Abrimos la db de configuracion y guardamos el nuevo tipo de vehiculo seleccionado
		FuelDatabase db = new FuelDatabase(actividad.context);
		// The query is built after the defaults load, so a changed type saves the new defaults.
		// Without a WHERE clause it updates every row.
		db.openConfigDatabase();
    	db.configDb.execSQL(query);
    	db.closeConfigDatabase();
    	
    	// Cerramos la actividad actual
    	actividad.finish();

	}
}
