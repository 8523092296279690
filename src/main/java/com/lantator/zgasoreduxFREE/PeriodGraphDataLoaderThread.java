package com.lantator.zgasoreduxFREE;

// thread para cargar datos estadisticos del periodo
class PeriodGraphDataLoaderThread extends Thread {

    final PeriodSearchClickListener parent;

    PeriodGraphDataLoaderThread(PeriodSearchClickListener p) {
        parent = p;
    }
    /**
     * Builds six chart URLs into chartUrls and downloads them into chartBitmaps, then posts
     * updateRunnable. Slot i pairs with chartColors[i] and titu_graf(i+1), and both arrays need
     * six slots.
     */
    @Override
    public void run()
    {
        // construir URL de las graficas
        parent.tab3.chartUrls[0] = parent.tab3.buildChartUrl("precio", parent.tab3.getResources().getString(R.string.titu_graf1), AppHelper.chartColors[0]);
        parent.tab3.chartUrls[1] = parent.tab3.buildChartUrl("litros_repostados", parent.tab3.getResources().getString(R.string.titu_graf2), AppHelper.chartColors[1]);
        parent.tab3.chartUrls[2] = parent.tab3.buildChartUrl("km_recorridos", parent.tab3.getResources().getString(R.string.titu_graf3), AppHelper.chartColors[2]);
        parent.tab3.chartUrls[3] = parent.tab3.buildChartUrl("coste_acumulado", parent.tab3.getResources().getString(R.string.titu_graf4), AppHelper.chartColors[3]);
        parent.tab3.chartUrls[4] = parent.tab3.buildChartUrl("consumo_medio", parent.tab3.getResources().getString(R.string.titu_graf5), AppHelper.chartColors[4]);
        parent.tab3.chartUrls[5] = parent.tab3.buildChartUrl("CO2_generado", parent.tab3.getResources().getString(R.string.titu_graf6), AppHelper.chartColors[5]);

        // obtener imágenes de las gráficas
        parent.tab3.chartBitmaps[0] = AppHelper.downloadBitmap(parent.tab3.chartUrls[0]);
        parent.tab3.chartBitmaps[1] = AppHelper.downloadBitmap(parent.tab3.chartUrls[1]);
        parent.tab3.chartBitmaps[2] = AppHelper.downloadBitmap(parent.tab3.chartUrls[2]);
        parent.tab3.chartBitmaps[3] = AppHelper.downloadBitmap(parent.tab3.chartUrls[3]);
        parent.tab3.chartBitmaps[4] = AppHelper.downloadBitmap(parent.tab3.chartUrls[4]);
        parent.tab3.chartBitmaps[5] = AppHelper.downloadBitmap(parent.tab3.chartUrls[5]);

        parent.tab3.handler.post(parent.tab3.updateRunnable);
    }
}
