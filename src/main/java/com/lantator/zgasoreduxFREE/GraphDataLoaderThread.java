/*
 * Background thread that builds six chart URLs for the second statistics tab and downloads each
 * one as a bitmap in order. It then posts updateTask through the tab's handler, so the gallery is
 * updated on the handler's thread. Slot i pairs with chartColors[i] and titu_graf(i+1), so urls,
 * bitmaps and chartColors each need six entries.
 */
package com.lantator.zgasoreduxFREE;

// thread para cargar datos y graficas
class GraphDataLoaderThread extends Thread {

    final Tab2Estadisticas tab2;

    GraphDataLoaderThread(Tab2Estadisticas t) {
        tab2 = t;
    }
    @Override
    public void run()
    {
        // construir URL de las graficas
        tab2.urls[0] = tab2.buildChartUrl("precio", tab2.getResources().getString(R.string.titu_graf1), AppHelper.chartColors[0]);
        tab2.urls[1] = tab2.buildChartUrl("litros_repostados", tab2.getResources().getString(R.string.titu_graf2), AppHelper.chartColors[1]);
        tab2.urls[2] = tab2.buildChartUrl("km_recorridos", tab2.getResources().getString(R.string.titu_graf3), AppHelper.chartColors[2]);
        tab2.urls[3] = tab2.buildChartUrl("coste_acumulado", tab2.getResources().getString(R.string.titu_graf4), AppHelper.chartColors[3]);
        tab2.urls[4] = tab2.buildChartUrl("consumo_medio", tab2.getResources().getString(R.string.titu_graf5), AppHelper.chartColors[4]);
        tab2.urls[5] = tab2.buildChartUrl("CO2_generado", tab2.getResources().getString(R.string.titu_graf6), AppHelper.chartColors[5]);

        // obtener imágenes de las gráficas
        tab2.bitmaps[0] = AppHelper.downloadBitmap(tab2.urls[0]);
        tab2.bitmaps[1] = AppHelper.downloadBitmap(tab2.urls[1]);
        tab2.bitmaps[2] = AppHelper.downloadBitmap(tab2.urls[2]);
        tab2.bitmaps[3] = AppHelper.downloadBitmap(tab2.urls[3]);
        tab2.bitmaps[4] = AppHelper.downloadBitmap(tab2.urls[4]);
        tab2.bitmaps[5] = AppHelper.downloadBitmap(tab2.urls[5]);

        // This is posted only after all six downloads have returned one by one, so updateTask sees
        // every slot written.
        tab2.handler.post(tab2.updateTask);
    }
}
