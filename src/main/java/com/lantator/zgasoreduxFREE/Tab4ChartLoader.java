/*
 * Background thread that builds six chart URLs on the statistics tab, downloads each one in turn,
 * and then posts the tab's update task to its handler. The network work runs off the handler's
 * thread. The post comes last so the update task sees every slot already filled. A failed download
 * leaves null in its imagenesGrafico slot without stopping the others.
 */
package com.lantator.zgasoreduxFREE;

class Tab4ChartLoader extends Thread {
	final Tab4Estadisticas tab;

	Tab4ChartLoader(Tab4Estadisticas tab) {
		super();
		this.tab=tab;
	}

	@Override
	public void run() {
		// Slot i of urlsGraficos, chartColors and imagenesGrafico all refer to the same chart, so
		// the indices must stay aligned.
		tab.urlsGraficos[0]=tab.generarUrlGrafico("precio", tab.getResources().getString(R.string.titu_graf1), AppHelper.chartColors[0]);
		tab.urlsGraficos[1]=tab.generarUrlGrafico("litros_repostados", tab.getResources().getString(R.string.titu_graf2), AppHelper.chartColors[1]);
		tab.urlsGraficos[2]=tab.generarUrlGrafico("km_recorridos", tab.getResources().getString(R.string.titu_graf3), AppHelper.chartColors[2]);
		tab.urlsGraficos[3]=tab.generarUrlGrafico("coste_acumulado", tab.getResources().getString(R.string.titu_graf4), AppHelper.chartColors[3]);
		tab.urlsGraficos[4]=tab.generarUrlGrafico("consumo_medio", tab.getResources().getString(R.string.titu_graf5), AppHelper.chartColors[4]);
		tab.urlsGraficos[5]=tab.generarUrlGrafico("CO2_generado", tab.getResources().getString(R.string.titu_graf6), AppHelper.chartColors[5]);
		// Downloads run one after another, so the total wait is the sum of all six requests.
		tab.imagenesGrafico[0]=AppHelper.downloadBitmap(tab.urlsGraficos[0]);
		tab.imagenesGrafico[1]=AppHelper.downloadBitmap(tab.urlsGraficos[1]);
		tab.imagenesGrafico[2]=AppHelper.downloadBitmap(tab.urlsGraficos[2]);
		tab.imagenesGrafico[3]=AppHelper.downloadBitmap(tab.urlsGraficos[3]);
		tab.imagenesGrafico[4]=AppHelper.downloadBitmap(tab.urlsGraficos[4]);
		tab.imagenesGrafico[5]=AppHelper.downloadBitmap(tab.urlsGraficos[5]);

		tab.manejador.post(tab.tareaActualizar);
	}
}
