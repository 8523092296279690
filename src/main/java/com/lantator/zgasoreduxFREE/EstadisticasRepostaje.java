/*
 * Shows the four statistics screens as tabs, each tab starting its own activity from an intent,
 * and lets the new-refuel button open the fuel management screen through
 * OpenFuelManagementListener.
 */
package com.lantator.zgasoreduxFREE;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Estadísticas de repostajes: cuatro pestañas (calendario, últimos 3, periodo y todos) y un botón
 * para añadir un repostaje.
 */
public class EstadisticasRepostaje extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.estadisticas_repostaje);
		// Tabs are tagged "tab1" to "tab4" in the order they are added. The first one added is the
		// one shown on opening.
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getString(R.string.pestanna_repostajes)).setContent(new Intent(this, Tab1Estadisticas.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getString(R.string.pestanna_ultimos)).setContent(new Intent(this, Tab2Estadisticas.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(getString(R.string.pestanna_periodo)).setContent(new Intent(this, Tab3Estadisticas.class)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(getString(R.string.pestanna_todos)).setContent(new Intent(this, Tab4Estadisticas.class)));
		findViewById(R.id.estadisticas_nuevo_repostaje).setOnClickListener(new OpenFuelManagementListener(this));
	}
}
