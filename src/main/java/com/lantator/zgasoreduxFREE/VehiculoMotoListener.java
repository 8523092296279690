/*
 * Chooses the motorbike on the vehicle-type screen. A click vibrates, fills the moto labels with
 * the current consumption and tank values, loads defaults when the stored type is not the moto,
 * saves type, tank and consumption to vehiculos and closes the screen.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.TextView;

class VehiculoMotoListener implements View.OnClickListener {
	final ConfiguracionCambiarTipoVehiculo vehiculo;

	VehiculoMotoListener(ConfiguracionCambiarTipoVehiculo vehiculo) {
		this.vehiculo = vehiculo;
	}

	@Override
	public void onClick(View v) {

		vehiculo.vibrator.vibrate(50L);

		vehiculo.consumptionText = ((TextView)vehiculo.findViewById(R.id.consumo_moto));
		vehiculo.tankText = ((TextView)vehiculo.findViewById(R.id.deposito_moto));
		vehiculo.consumptionText.setText(vehiculo.fuelConsumption + " " + vehiculo.getResources().getString(R.string.litros_100));
		vehiculo.tankText.setText(vehiculo.tankCapacity + " " + vehiculo.getResources().getString(R.string.litros_l));

		// Equal to comparing vehicleType with icono_moto, except that null becomes "'null'" and
		// counts as different.
		if ( ( ("'" + vehiculo.vehicleType + "'") ).equals("'icono_moto'") == false )
			vehiculo.loadVehicleDefaults("'icono_moto'");

		// Actualizar registro de tipo de vehiculo
		String query = "UPDATE vehiculos" +
				" SET" +
				" tipo_vehiculo = 'icono_moto'," +
				" deposito = "+ vehiculo.tankCapacity +"," +
				" consumo_medio = "+ vehiculo.fuelConsumption +";";

		FuelDatabase database = new FuelDatabase(vehiculo.context);
		database.openConfigDatabase();

		// The UPDATE has no WHERE clause, so it writes all rows of vehiculos.
		database.configDb.execSQL(query);

		database.closeConfigDatabase();

		// Cerrar la Activity
		vehiculo.finish();
	}
}
