/*
 * Returns the period tab to date selection. It shows the galleries, both date panels, the arrow
 * and calculateButton again, and hides the back button, loading text, ready panel and no-data
 * panel. waitingPanel and the progress views are left as they are.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

// reset de busqueda
class PeriodResetClickListener implements View.OnClickListener {

    final Tab3Estadisticas tab3;

    PeriodResetClickListener(Tab3Estadisticas t) {
        tab3 = t;
    }

    @Override
    public void onClick(View v) {
        tab3.galleryContainer.setVisibility(View.VISIBLE);
        tab3.backButton.setVisibility(View.GONE);
        tab3.calculateButton.setVisibility(View.VISIBLE);
        tab3.loadingData.setVisibility(View.GONE);
        tab3.date1Container.setVisibility(View.VISIBLE);
        tab3.date2Container.setVisibility(View.VISIBLE);
        tab3.arrowBetweenCalendars.setVisibility(View.VISIBLE);
        tab3.readyPanel.setVisibility(View.GONE);
        tab3.noDataPanel.setVisibility(View.GONE);
    }
}
