package com.lantator.zgasoreduxFREE;

import android.view.View;

// tarea para mostrar gráficas de un periodo
class ShowPeriodGraphsRunnable implements Runnable {

    final Tab3Estadisticas tab3;

    ShowPeriodGraphsRunnable(Tab3Estadisticas t) {
        tab3=t;
    }


    /**
     * Shows chartBitmaps in calendarGallery2, or else the no-data panel. It changes views, so it
     * must run on the UI thread.
     */
    @Override
    public void run() {
        if (!QueryStatus.noResults) {
            // crear adaptador para las graficas
            tab3.loader = new Tab3GalleryAdapter(tab3, tab3, R.layout.gallery_graficas2, R.id.titulillo2, tab3.chartBitmaps);
            // poner la galería de las graficas
            tab3.calendarGallery2.setAdapter(tab3.loader);
            // mostrar la galería
            tab3.calendarGallery2.setVisibility(View.VISIBLE);

            tab3.waitingPanel.setVisibility(View.GONE);
            tab3.readyPanel.setVisibility(View.VISIBLE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.progressBarView.setVisibility(View.VISIBLE);

            // animación flechas
            tab3.arrowLeft.setVisibility(View.INVISIBLE);
            tab3.arrowLeft.startAnimation(tab3.arrowLeftAnimation);
            tab3.arrowRight.setVisibility(View.INVISIBLE);
            tab3.arrowRight.startAnimation(tab3.arrowRightAnimation);
            tab3.arrowLeftFrame.setVisibility(View.INVISIBLE);
            tab3.arrowLeftFrame.startAnimation(tab3.arrowLeftFrameAnimation);
            tab3.arrowRightFrame.setVisibility(View.INVISIBLE);
            tab3.arrowRightFrame.startAnimation(tab3.arrowRightFrameAnimation);
        } else {
            // The no-data branch leaves calendarGallery2 as it was and hides readyPanel.
            tab3.noDataPanel.setVisibility(View.VISIBLE);
            tab3.grayStatsImage.setVisibility(View.VISIBLE);
            tab3.waitingPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.readyPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.progressBarView.setVisibility(View.GONE);
        }
    }
}
