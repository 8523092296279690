/*
 * Posted through the period tab's handler once PeriodGraphDataLoaderThread has downloaded six
 * charts. With results, it binds chartBitmaps to calendarGallery2 through a new Tab3GalleryAdapter
 * and replaces the waiting panel with the ready panel and step indicator. It then plays the arrow
 * hints. Without results, it shows the gray no-data panel and hides the progress views.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

// tarea para mostrar gráficas de un periodo
class ShowPeriodGraphsRunnable implements Runnable {

    final Tab3Estadisticas tab3;

    ShowPeriodGraphsRunnable(Tab3Estadisticas t) {
        tab3=t;
    }


    @Override
    public void run() {
        if (!RefuelHistory.noResults) {
            // crear adaptador para las graficas
            tab3.chartAdapter = new Tab3GalleryAdapter(tab3, tab3, R.layout.gallery_graficas2, R.id.titulillo2, tab3.chartBitmaps);
            // poner la galería de las graficas
            tab3.calendarGallery2.setAdapter(tab3.chartAdapter);
            // mostrar la galería
            tab3.calendarGallery2.setVisibility(View.VISIBLE);

            // The waiting panel and spinner give way to the ready panel and the six-step indicator
            // that PeriodGraphSelectionListener updates.
            tab3.waitingPanel.setVisibility(View.GONE);
            tab3.readyPanel.setVisibility(View.VISIBLE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.progressBarView.setVisibility(View.VISIBLE);

            // animación flechas
            tab3.leftArrow.setVisibility(View.INVISIBLE);
            // Each arrow and frame is left INVISIBLE, so it is drawn only while its animation
            // runs.
            tab3.leftArrow.startAnimation(tab3.leftArrowAnimation);
            tab3.rightArrow.setVisibility(View.INVISIBLE);
            tab3.rightArrow.startAnimation(tab3.rightArrowAnimation);
            tab3.leftArrowFrame.setVisibility(View.INVISIBLE);
            tab3.leftArrowFrame.startAnimation(tab3.leftArrowFrameAnimation);
            tab3.rightArrowFrame.setVisibility(View.INVISIBLE);
            tab3.rightArrowFrame.startAnimation(tab3.rightArrowFrameAnimation);
        } else {
            // calendarGallery2 keeps whatever adapter it had; only the panels change.
            tab3.noDataPanel.setVisibility(View.VISIBLE);
            tab3.grayStatistics.setVisibility(View.VISIBLE);
            tab3.waitingPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.readyPanel.setVisibility(View.GONE);
            tab3.progressBar.setVisibility(View.GONE);
            tab3.progressBarView.setVisibility(View.GONE);
        }
    }
}
