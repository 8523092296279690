/*
 * Finishes trip selection by handing the whole trip to the navigation screen. A click bundles into
 * one intent aimed at principal_navegacion_viaje the origin and destination coordinates and
 * addresses, the mode flag, tank load, fuel type, both filters, tank size, average consumption and
 * the id1, id2 and v1 to v3 pass-through values.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class ReturnTripResultClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	ReturnTripResultClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("latitud_origen", tripSelection.latitudOrigen);
		intent.putExtra("longitud_origen", tripSelection.longitudOrigen);
		intent.putExtra("latitud_destino", tripSelection.latitudDestino);
		intent.putExtra("longitud_destino", tripSelection.longitudDestino);
		intent.putExtra("direccion_origen", tripSelection.direccionOrigen);
		intent.putExtra("direccion_destino", tripSelection.direccionDestino);
		// modo_calculo is the marcadorActivo flag switched by InformationModeClickListener.
		intent.putExtra("modo_calculo", tripSelection.marcadorActivo);
		intent.putExtra("carga_deposito", tripSelection.porcentajeDeposito);
		intent.putExtra("combustible", tripSelection.tipoCombustible);
		intent.putExtra("filtrar_tipo_venta", tripSelection.filtrarTipoVenta);
		intent.putExtra("filtrar_horario", tripSelection.filtrarHorario);
		intent.putExtra("deposito", tripSelection.depositoLitros);
		intent.putExtra("consumo_medio", tripSelection.consumoMedio);
		intent.putExtra("id1", tripSelection.primerId);
		intent.putExtra("id2", tripSelection.segundoId);
		intent.putExtra("v1", tripSelection.primerValor);
		intent.putExtra("v2", tripSelection.segundoValor);
		intent.putExtra("v3", tripSelection.tercerValor);
		intent.setClass(tripSelection, principal_navegacion_viaje.class);
		// The same intent serves as the result with code 3 and as the launch of the navigation
		// screen, so both receive identical extras before this screen finishes.
		tripSelection.setResult(3, intent);
		tripSelection.startActivity(intent);
		tripSelection.finish();
	}
}
