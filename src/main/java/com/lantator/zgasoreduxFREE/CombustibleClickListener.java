package com.lantator.zgasoreduxFREE;

import android.view.View;

/* Se guarda el tipo de combustible seleccionado en la galeria y se cierra la actividad */

class CombustibleClickListener implements View.OnClickListener {

	final ConfiguracionCambiarTipoCombustible actividad;

	CombustibleClickListener(ConfiguracionCambiarTipoCombustible actividad) {
		this.actividad = actividad;
	}

	/**
	 * Writes the gallery position + 1 (position 0 → 1) to every row of vehiculos, because the
	 * UPDATE has no WHERE clause. It then closes the activity.
	 */
	@Override
	public void onClick(View v) {
		// Creamos la consulta para guardar el tipo de combustible seleccionado
		// El tipo de combustible es la posicion de la galeria + 1 y eso es lo que se guarda en la db
		String query = "UPDATE vehiculos SET combustible = "
				+ (actividad.selectedPosition + 1) + ";";

		// Abrimos la db de configuracion y guardamos el nuevo tipo de
		// combustible seleccionado
		FuelDatabase fuelDatabase = new FuelDatabase(actividad.context);
		fuelDatabase.openConfigDatabase();
		fuelDatabase.configDb.execSQL(query);
		fuelDatabase.closeConfigDatabase();

		// Cerramos la actividad actual
		actividad.finish();
		
	}

}
