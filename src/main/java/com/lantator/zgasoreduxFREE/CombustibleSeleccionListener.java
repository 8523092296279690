package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;

/* Se manejan las acciones al seleccionar un tipo de combustible
 * 
 * Cambiar el texto del tipo de combustible
*/ 

class CombustibleSeleccionListener implements AdapterView.OnItemSelectedListener {
	
	final ConfiguracionCambiarTipoCombustible actividad;
	
	CombustibleSeleccionListener(ConfiguracionCambiarTipoCombustible actividad) {
    	this.actividad = actividad;
	}

	/**
	 * The index comes from the gallery's selected view, not the position argument. It indexes
	 * fuelNames, so fuelNames must follow gallery order. A view the gallery cannot find gives -1
	 * and the lookup throws.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id){
		// Se guarda el tipo de combustible seleccionado
		actividad.selectedPosition = this.actividad.gallery.getPositionForView(this.actividad.gallery.getSelectedView());
		
		// Se muestra en pantalla el tipo de combustible seleccionado
		actividad.fuelTypeText.setText(actividad.fuelNames[actividad.selectedPosition]);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
	
}
