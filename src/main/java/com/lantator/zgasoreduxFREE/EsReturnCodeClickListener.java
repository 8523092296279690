/*
 * Ends the station map screen with result code 7, returning the selected station code, the search
 * radius and the worst price under the keys codigo_es, radio and precio_peor.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Intent;
import android.view.View;

class EsReturnCodeClickListener implements android.view.View.OnClickListener {

	final seleccion_mapa_es stationMapSelection;

	EsReturnCodeClickListener(seleccion_mapa_es seleccion_mapa_es) {
		stationMapSelection = seleccion_mapa_es;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("codigo_es", stationMapSelection.selectedCode);
		intent.putExtra("radio", stationMapSelection.radius);
		intent.putExtra("precio_peor", stationMapSelection.worstPrice);
		stationMapSelection.setResult(7, intent);
		stationMapSelection.finish();
	}
}
