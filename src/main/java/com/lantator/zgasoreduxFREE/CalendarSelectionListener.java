/*
 * Fills the same detail table whenever the calendar gallery's selection changes, including by
 * scrolling. The position is taken from the selected view rather than from the callback argument
 * and is stored in tab1.position, which EditRefuelClickListener reads for its extras. The first
 * selection triggers the one-time loadFiltered shared through isFirst. Unlike the tap handler,
 * this one fills the table without checking RefuelHistory.noResults.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TextView;

// sacar fila repostaje del calendario, mostrar info
class CalendarSelectionListener implements AdapterView.OnItemSelectedListener {

    final Tab1Estadisticas tab1;

    CalendarSelectionListener(Tab1Estadisticas t) {
        tab1 = t;
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View v, int p, long id)
    {
        // Reset first, so that if the lookup below throws, position falls back to the first
        // refuel.
        tab1.position = 0;

        // obtener posicion del repostaje seleccionado
        try {
            // A null selected view makes this throw NullPointerException, which is swallowed,
            // leaving position at 0.
            tab1.position = tab1.calendarGallery.getPositionForView(tab1.calendarGallery.getSelectedView());
        } catch (NullPointerException npe) {}

        if (tab1.isFirst)
        {
            tab1.fuelData.loadFiltered("Calendario", 0L, 0L, tab1.fuelRecords, tab1.position);
            tab1.isFirst=false;
        }

        // The table is shown on every selection.
        TableLayout tl = (TableLayout) tab1.findViewById(R.id.TablaRepostajeEscogidoParaElCalendario);
        tl.setVisibility(View.VISIBLE);

        // poner diferentes iconos
        int recursoMarca = tab1.getResources().getIdentifier(tab1.fuelData.brands.elementAt(tab1.position), "drawable", AppHelper.packageName);
        TextView icono = (TextView) tab1.findViewById(R.id.icono_fila_gasolinera);
        icono.setBackgroundResource(recursoMarca);

        int recursoCombustible = tab1.getResources().getIdentifier(tab1.fuelData.getFuelLogo(tab1.position), "drawable", AppHelper.packageName);
        icono = (TextView) tab1.findViewById(R.id.icono_fila_combustible);
        icono.setBackgroundResource(recursoCombustible);

        TextView gasoilera = (TextView) tab1.findViewById(R.id.fila_gasolinera);
        gasoilera.setText(tab1.fuelData.labels.elementAt(tab1.position) + "");

        TextView litros = (TextView) tab1.findViewById(R.id.fila_litros_repostados);
        litros.setText(tab1.fuelData.liters.elementAt(tab1.position) + " " + tab1.getResources().getString(R.string.litros));
        // selectedLiters receives the liters string, later sent as "litrosExtra".
        tab1.selectedLiters = tab1.fuelData.liters.elementAt(tab1.position) + "";

        TextView tipo = (TextView) tab1.findViewById(R.id.fila_combustible);
        tipo.setText(tab1.fuelData.fuelResource+"");

        TextView precio = (TextView) tab1.findViewById(R.id.fila_precio);
        precio.setText(tab1.fuelData.prices.elementAt(tab1.position) + " " + tab1.getResources().getString(R.string.euros));
        // selectedPrice receives the price string, later sent as "precioExtra".
        tab1.selectedPrice = tab1.fuelData.prices.elementAt(tab1.position) + "";

        TextView ahorrillo = (TextView) tab1.findViewById(R.id.fila_ahorro);
        // This uses the same saving formula as the tap handler: liters times the max price minus
        // the paid price, passed as a string to truncateToDecimal.
        float diferencia = tab1.fuelData.maxPrices.elementAt(tab1.position).floatValue() - tab1.fuelData.prices.elementAt(tab1.position).floatValue();
        ahorrillo.setText(AppHelper.truncateToDecimal(tab1.fuelData.liters.elementAt(tab1.position).floatValue() * diferencia + "") + " " + tab1.getResources().getString(R.string.euros));

        TextView autonomia = (TextView) tab1.findViewById(R.id.fila_ahorro2);
        autonomia.setText(tab1.searchRadius+" km");

        TextView ahorro3 = (TextView) tab1.findViewById(R.id.fila_ahorro3);
        ahorro3.setText(tab1.fuelData.maxPrices.elementAt(tab1.position)+ " " + tab1.getResources().getString(R.string.euros));

        TextView km = (TextView) tab1.findViewById(R.id.fila_km_recorridos);
        // The last position shows 0 km. Any other position shows the difference from the next
        // reading, for example 30200 minus 29800 gives 400.
        if (tab1.position == tab1.fuelData.kilometers.size() - 1) km.setText("0 km");
        else km.setText(tab1.fuelData.kilometers.elementAt(tab1.position).intValue() - tab1.fuelData.kilometers.elementAt(tab1.position + 1).intValue() + " " + tab1.getResources().getString(R.string.km));

        TextView C02 = (TextView) tab1.findViewById(R.id.fila_C02);
        // The factors are 237 for types 1 to 3 and 265 for types 4 to 7, so 25 L of type 5 gives
        // 6625.0. Other types keep the earlier text.
        if (tab1.fuelData.fuelTypes.elementAt(tab1.position)==1||tab1.fuelData.fuelTypes.elementAt(tab1.position)==2||tab1.fuelData.fuelTypes.elementAt(tab1.position)==3)
            C02.setText((tab1.fuelData.liters.elementAt(tab1.position).floatValue() * 237) + " " + tab1.getResources().getString(R.string.gramos_deposito));
        else if(tab1.fuelData.fuelTypes.elementAt(tab1.position)==4||tab1.fuelData.fuelTypes.elementAt(tab1.position)==5||tab1.fuelData.fuelTypes.elementAt(tab1.position)==6||tab1.fuelData.fuelTypes.elementAt(tab1.position)==7)
            C02.setText((tab1.fuelData.liters.elementAt(tab1.position).floatValue() * 265) + " " + tab1.getResources().getString(R.string.gramos_deposito));

    }

    /**
     * When the selection is lost, the table keeps showing the last refuel.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {}
}
