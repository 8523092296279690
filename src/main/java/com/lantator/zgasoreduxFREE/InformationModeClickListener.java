/*
 * Switches the trip screen from calculation mode to information mode. A click does something only
 * when marcadorActivo is true. It then clears the flag, gives botonModoCalculo and
 * botonModoInformacion their apagado and encendido backgrounds, passes false to
 * marcadorGasolina.setData and sets the three text colours to R.color.gris.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class InformationModeClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	InformationModeClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
		if (tripSelection.marcadorActivo) {
			tripSelection.marcadorActivo = false;
			tripSelection.botonModoCalculo.setBackgroundResource(R.drawable.seleccion_viaje_boton_modos_apagado);
			tripSelection.botonModoInformacion.setBackgroundResource(R.drawable.seleccion_viaje_boton_modos_encendido);
			tripSelection.marcadorGasolina.setData(false);
			tripSelection.distanciaTexto.setTextColor(tripSelection.contexto.getResources().getColor(R.color.gris));
			tripSelection.porcentajeDepositoTexto.setTextColor(tripSelection.contexto.getResources().getColor(R.color.gris));
			tripSelection.cantidadDepositoTexto.setTextColor(tripSelection.contexto.getResources().getColor(R.color.gris));
			tripSelection.depositoTexto.startAnimation(tripSelection.animacionFija);
			// The origin and destination prompts get animacionParpadeo only for the ends not yet
			// defined.
			if (!tripSelection.origenDefinido) {
				tripSelection.seleccioneOrigenTexto.startAnimation(tripSelection.animacionParpadeo);
			}
			if (!tripSelection.destinoDefinido) {
				tripSelection.seleccioneDestinoTexto.startAnimation(tripSelection.animacionParpadeo);
			}
		}
	}
}
