/*
 * Runnable posted by Tab4ChartLoader once the downloads finish. It moves the tab out of its
 * waiting state into either the chart gallery or a no-data panel, depending on
 * RefuelHistory.noResults. With data, it wraps imagenesGrafico in a new Tab4GalleryAdapter, shows
 * the gallery and progress bar, and starts the four arrow animations.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

class Tab4ViewsUpdater implements Runnable {
	final Tab4Estadisticas tab;

	Tab4ViewsUpdater(Tab4Estadisticas parent) {
		this.tab=parent;
	}
	public void run() {
		if(!RefuelHistory.noResults) {
			tab.adaptadorGraficos=new Tab4GalleryAdapter(tab, tab, R.layout.gallery_graficas2, R.id.titulillo2, tab.imagenesGrafico);
			tab.galeriaCalendario.setAdapter(tab.adaptadorGraficos);

			tab.galeriaCalendario.setVisibility(View.VISIBLE);
			tab.panelEsperando.setVisibility(View.GONE);
			tab.panelListo.setVisibility(View.VISIBLE);
			tab.barraCargando.setVisibility(View.GONE);
			tab.barraProgreso.setVisibility(View.VISIBLE);

			// Each arrow view and its frame are paired with their own animation object held by the
			// tab.
			tab.flechaIzquierda.setVisibility(View.INVISIBLE); tab.flechaIzquierda.startAnimation(tab.animFlechaIzquierda);
			tab.flechaDerecha.setVisibility(View.INVISIBLE); tab.flechaDerecha.startAnimation(tab.animFlechaDerecha);
			tab.flechaIzquierdaMarco.setVisibility(View.INVISIBLE); tab.flechaIzquierdaMarco.startAnimation(tab.animFlechaIzquierdaMarco);
			tab.flechaDerechaMarco.setVisibility(View.INVISIBLE); tab.flechaDerechaMarco.startAnimation(tab.animDerechaMarco);
		} else {
			tab.panelNoHayDatos.setVisibility(View.VISIBLE);
			tab.imagenEstadisticasGris.setVisibility(View.VISIBLE);
			tab.panelEsperando.setVisibility(View.GONE);
			tab.panelListo.setVisibility(View.GONE);
			tab.barraCargando.setVisibility(View.GONE);
			tab.barraProgreso.setVisibility(View.GONE);
		}
	}

}
