/*
 * Chooses the van on the vehicle-type screen. A click vibrates, shows the current consumption and
 * tank values in the van labels, loads defaults when the stored type is not the van, then saves
 * type, tank and consumption to vehiculos and closes the Activity.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.TextView;

class VehiculoFurgonetaListener implements View.OnClickListener {
  final ConfiguracionCambiarTipoVehiculo vehiculo;

  VehiculoFurgonetaListener(ConfiguracionCambiarTipoVehiculo vehiculo) {
    this.vehiculo = vehiculo;
  }

  @Override
  public void onClick(View v) {
	  
    vehiculo.vibrator.vibrate(50L);

    vehiculo.consumptionText = ((TextView)vehiculo.findViewById(R.id.consumo_furgoneta));
    vehiculo.tankText = ((TextView)vehiculo.findViewById(R.id.deposito_furgoneta));
    vehiculo.consumptionText.setText(vehiculo.fuelConsumption + " " + vehiculo.getResources().getString(R.string.litros_100));
    vehiculo.tankText.setText(vehiculo.tankCapacity + " " + vehiculo.getResources().getString(R.string.litros_l));
    
    // Defaults load only on a change of type; the argument is passed with its single quotes, and a
    // null vehicleType counts as different.
    if ( ( ("'" + vehiculo.vehicleType + "'") ).equals("'icono_furgoneta'") == false )
    	vehiculo.loadVehicleDefaults("'icono_furgoneta'");
    
    // Actualizar registro de tipo de vehiculo
    String query = "UPDATE vehiculos" +
               " SET" +
               " tipo_vehiculo = 'icono_furgoneta'," +
               " deposito = "+ vehiculo.tankCapacity +"," +
               " consumo_medio = "+ vehiculo.fuelConsumption +";";

    FuelDatabase database = new FuelDatabase(vehiculo.context);
    database.openConfigDatabase();

    // Without a WHERE clause the UPDATE changes every row of vehiculos.
    database.configDb.execSQL(query);

    database.closeConfigDatabase();
    
    // Cerrar la Activity
    vehiculo.finish();
  }
}
