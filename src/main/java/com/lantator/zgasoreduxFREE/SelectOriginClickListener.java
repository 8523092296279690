/*
 * Makes the initial location the trip origin. The first click marks it selected, clears the
 * map-choice image, copies latitudInicial and longitudInicial, reverse geocodes an address and
 * shows it with formatted coordinates. Later clicks skip that work while origenSeleccionado stays
 * true.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class SelectOriginClickListener implements android.view.View.OnClickListener {

	final seleccion_viaje tripSelection;

	SelectOriginClickListener(seleccion_viaje seleccion_viaje) {
		tripSelection = seleccion_viaje;
	}

	public void onClick(View view) {
		tripSelection.origenDefinido = true;
		if (!tripSelection.origenSeleccionado) {
			tripSelection.origenSeleccionado = true;
			tripSelection.seleccionOrigenMiUbicacion.setImageResource(R.drawable.seleccion_viaje_seleccionado);
			tripSelection.origenMapaSeleccion.setImageBitmap(null);
			tripSelection.latitudOrigen = tripSelection.latitudInicial;
			tripSelection.longitudOrigen = tripSelection.longitudInicial;
			tripSelection.direccionOrigen = AppUtils.reverseGeocode(tripSelection.latitudOrigen, tripSelection.longitudOrigen,
					tripSelection.contexto);
			tripSelection.origenTexto.setText(tripSelection.direccionOrigen);
			tripSelection.origenLatitudTexto.setText(AppUtils.formatLatitude(tripSelection.latitudOrigen));
			tripSelection.origenLongitudTexto.setText(AppUtils.formatLongitude(tripSelection.longitudOrigen));
			// origenDefinido is already true here, so the accept button is enabled exactly when a
			// destination is also defined.
			if (tripSelection.origenDefinido && tripSelection.destinoDefinido) {
				tripSelection.botonAceptar.setEnabled(true);
			}
		}
		// The origin prompt gets animacionFija on every click; the destination prompt gets
		// animacionParpadeo while no destination is defined.
		tripSelection.seleccioneOrigenTexto.startAnimation(tripSelection.animacionFija);
		if (!tripSelection.destinoDefinido) {
			tripSelection.seleccioneDestinoTexto.startAnimation(tripSelection.animacionParpadeo);
		}
	}
}
