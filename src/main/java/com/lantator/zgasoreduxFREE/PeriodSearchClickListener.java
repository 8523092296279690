/*
 * Starts a period search. It rereads both dates from the galleries into tab3 and swaps the date
 * picker for a waiting panel with a back button. It then either starts
 * PeriodGraphDataLoaderThread, whose posted updateRunnable shows the charts, or shows the no-data
 * panel at once. PeriodResetClickListener restores the picker.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.TextView;

import java.util.GregorianCalendar;

// boton de buscar repostajes
class PeriodSearchClickListener implements View.OnClickListener {

    final Tab3Estadisticas tab3;

    PeriodSearchClickListener(Tab3Estadisticas t) {
        tab3 = t;
    }

    @Override
    public void onClick(View v) {
        // obtencion fecha de inicio
        tab3.day1Index = tab3.dayGallery1.getPositionForView(tab3.dayGallery1.getSelectedView());
        // These are the same gallery readings as in PeriodDateSelectionListener, taken again at
        // click time.
        tab3.month1Index = tab3.monthGallery1.getPositionForView(tab3.monthGallery1.getSelectedView());
        TextView dateText = (TextView) tab3.yearGallery1.getSelectedView();
        tab3.year1Index = Integer.parseInt(dateText.getText().toString());

        // obtencion fecha final
        tab3.day2Index = tab3.dayGallery2.getPositionForView(tab3.dayGallery2.getSelectedView());
        tab3.month2Index = tab3.monthGallery2.getPositionForView(tab3.monthGallery2.getSelectedView());
        dateText = (TextView) tab3.yearGallery2.getSelectedView();
        tab3.year2Index = Integer.parseInt(dateText.getText().toString());
        // Day position 4 gives a start on day 5. A day that runs past the month, such as the 31st
        // plus two, rolls into the next month because GregorianCalendar is lenient by default.
        tab3.startCalendar = new GregorianCalendar(tab3.year1Index, tab3.month1Index, tab3.day1Index + 1, 0, 0);
        // The end is the midnight after the chosen day, so that day's refuels are included.
        tab3.endCalendar = new GregorianCalendar(tab3.year2Index, tab3.month2Index, tab3.day2Index + 2, 0, 0);

        // ocultar paneles
        tab3.galleryContainer.setVisibility(View.GONE);
        tab3.calculateButton.setVisibility(View.GONE);
        tab3.date1Container.setVisibility(View.GONE);
        tab3.date2Container.setVisibility(View.GONE);
        tab3.arrowBetweenCalendars.setVisibility(View.GONE);

        // mostrar panel con botones atrás y espera
        tab3.backButton.setVisibility(View.VISIBLE);
        tab3.progressBar.setVisibility(View.VISIBLE);
        tab3.loadingData.setVisibility(View.VISIBLE);
        tab3.waitingPanel.setVisibility(View.VISIBLE);

        // construir url
        tab3.buildChartUrl("precio", "", "");

        // activar thread de las graficas
        tab3.dataLoaded = AppHelper.checkInternet(tab3.activity, false);

        // Charts are fetched only when results exist and checkInternet reported a connection.
        // Either failure leads to the same no-data panel.
        if (!RefuelHistory.noResults && tab3.dataLoaded)
        {
            // The thread gets this listener and reaches the tab through its tab3 field.
            tab3.loadingThread = new PeriodGraphDataLoaderThread(this);
            tab3.loadingThread.start();
        }
        else
        {
            // Hides the waiting panel and all progress views, and shows the no-data panel with its
            // own back button.
            tab3.noDataPanel.setVisibility(View.VISIBLE);
            tab3.noDataBackButton.setVisibility(View.VISIBLE);
            tab3.waitingPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.readyPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.progressBarView.setVisibility(View.GONE);
        }


        if (tab3.hasValues)
        {

        }
    }
}
