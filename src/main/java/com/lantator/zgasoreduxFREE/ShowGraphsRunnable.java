/*
 * UI task posted by GraphDataLoaderThread after the six chart downloads. With results, it binds
 * the bitmaps to chartGallery through a new GraphGalleryAdapter and swaps the waiting layout for
 * the ready layout and step indicator. It then plays the arrow hints. Without results, it shows
 * the gray no-data view.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;

// Tarea para mostrar las graficas
class ShowGraphsRunnable implements Runnable {

    final Tab2Estadisticas tab2;

    ShowGraphsRunnable(Tab2Estadisticas t) {
        tab2 = t;
    }


    @Override
    public void run() {
        if (!RefuelHistory.noResults)
        {
            // A new adapter is made on each run, so the gallery shows the bitmaps just downloaded,
            // and its item count equals the length of bitmaps.
            tab2.chartAdapter = new GraphGalleryAdapter(tab2, tab2, R.layout.gallery_graficas2, R.id.titulillo2, tab2.bitmaps);
            tab2.chartGallery.setAdapter(tab2.chartAdapter);
            tab2.chartGallery.setVisibility(View.VISIBLE);

            tab2.waitingLayout.setVisibility(View.GONE);
            tab2.readyLayout.setVisibility(View.VISIBLE);
            tab2.loadingBar.setVisibility(View.GONE);
            tab2.setupProgress.setVisibility(View.VISIBLE);

            // Animación de flechas
            tab2.leftArrow.setVisibility(View.INVISIBLE);
            // A view left INVISIBLE is still drawn while its animation runs, so the arrows and
            // frames appear only while their animations last.
            tab2.leftArrow.startAnimation(tab2.leftArrowAnim);
            tab2.rightArrow.setVisibility(View.INVISIBLE);
            tab2.rightArrow.startAnimation(tab2.rightArrowAnim);
            tab2.leftFrame.setVisibility(View.INVISIBLE);
            tab2.leftFrame.startAnimation(tab2.leftFrameAnim);
            tab2.rightFrame.setVisibility(View.INVISIBLE);
            tab2.rightFrame.startAnimation(tab2.rightFrameAnim);
        }
        else
        {
            // The no-data branch leaves chartGallery as it was and hides readyLayout.
            tab2.noDataLayout.setVisibility(View.VISIBLE);
            tab2.grayImage.setVisibility(View.VISIBLE);
            tab2.waitingLayout.setVisibility(View.GONE);
            tab2.readyLayout.setVisibility(View.GONE);
            tab2.loadingBar.setVisibility(View.GONE);
            tab2.setupProgress.setVisibility(View.GONE);
        }
    }
}
