/*
 * Fills the detail table for the refuel tapped in the calendar gallery. The first tap runs the
 * one-time loadFiltered and clears isFirst, and later taps reuse the loaded data. Every value
 * comes from the parallel vectors in fuelData at the tapped position. The liters and price strings
 * are also kept on the tab for EditRefuelClickListener.
 */
package com.lantator.zgasoreduxFREE;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TextView;

// sacar fila repostaje del calendario y mostrar info
class CalendarItemClickListener implements AdapterView.OnItemClickListener {

    final Tab1Estadisticas tab1;

    CalendarItemClickListener(Tab1Estadisticas t) {
        tab1 = t;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View v, int position, long id)
    {
        // CalendarSelectionListener shares isFirst, so whichever listener fires first does the
        // load with its own position.
        if (tab1.isFirst)
        {
            tab1.fuelData.loadFiltered("Calendario", 0L, 0L, tab1.fuelRecords, position);
            tab1.isFirst=false;
        }

        // When the load found nothing, a tap changes no view at all.
        if (!RefuelHistory.noResults)
        {

            // The no-data text, layout and icon are hidden so the table below takes their place.
            tab1.noDataText.setVisibility(View.GONE);
            tab1.noDataLayout.setVisibility(View.GONE);
            tab1.fuelIcon.setVisibility(View.GONE);

            TableLayout tl = (TableLayout) tab1.findViewById(R.id.TablaRepostajeEscogidoParaElCalendario);
            tl.setVisibility(View.VISIBLE);

            // The brand string is used as a drawable name. getIdentifier returns 0 when no such
            // drawable exists, and a background of 0 clears the icon.
            int recursoMarca = tab1.getResources().getIdentifier(tab1.fuelData.brands.elementAt(position), "drawable", AppHelper.packageName);
            TextView icono = (TextView) tab1.findViewById(R.id.icono_fila_gasolinera);
            icono.setBackgroundResource(recursoMarca);

            int recursoCombustible = tab1.getResources().getIdentifier(tab1.fuelData.getFuelLogo(position), "drawable", AppHelper.packageName);
            icono = (TextView) tab1.findViewById(R.id.icono_fila_combustible);
            icono.setBackgroundResource(recursoCombustible);

            TextView gasoilera = (TextView) tab1.findViewById(R.id.fila_gasolinera);
            gasoilera.setText(tab1.fuelData.labels.elementAt(position) + "");

            TextView litros = (TextView) tab1.findViewById(R.id.fila_litros_repostados);
            litros.setText(tab1.fuelData.liters.elementAt(position) + " " + tab1.getResources().getString(R.string.litros));
            // selectedLiters receives the liters string. EditRefuelClickListener sends it on as
            // "litrosExtra".
            tab1.selectedLiters = tab1.fuelData.liters.elementAt(position) + "";

            TextView tipo = (TextView) tab1.findViewById(R.id.fila_combustible);
            tipo.setText(tab1.fuelData.fuelResource + "");
            TextView precio = (TextView) tab1.findViewById(R.id.fila_precio);
            precio.setText(tab1.fuelData.prices.elementAt(position) + " " + tab1.getResources().getString(R.string.euros));
            // selectedPrice receives the price string, later sent as "precioExtra".
            tab1.selectedPrice = tab1.fuelData.prices.elementAt(position) + "";

            TextView ahorrillo = (TextView) tab1.findViewById(R.id.fila_ahorro);
            // The saving is liters times the gap between the max price and the paid price. For
            // example, 40 L with a max of 1.50 and a paid price of 1.40 gives about 4.0, which is
            // then passed through truncateToDecimal.
            float diferencia = tab1.fuelData.maxPrices.elementAt(position).floatValue() - tab1.fuelData.prices.elementAt(position).floatValue();
            ahorrillo.setText(AppHelper.truncateToDecimal("" + tab1.fuelData.liters.elementAt(position).floatValue() * diferencia) + " " + tab1.getResources().getString(R.string.euros));

            TextView autonomia = (TextView) tab1.findViewById(R.id.fila_ahorro2);
            // Shows the tab's searchRadius, not a value stored with the refuel.
            autonomia.setText(tab1.searchRadius + " km");

            TextView ahorro3 = (TextView) tab1.findViewById(R.id.fila_ahorro3);
            ahorro3.setText(tab1.fuelData.maxPrices.elementAt(position) + " " + tab1.getResources().getString(R.string.euros));

            TextView km = (TextView) tab1.findViewById(R.id.fila_km_recorridos);
            // The distance is this odometer reading minus the next one, so 12500 and 12000 give
            // 500. The last position has no next entry and shows 0 km.
            if (position == tab1.fuelData.kilometers.size() - 1) km.setText("0 km");
            else
                km.setText(tab1.fuelData.kilometers.elementAt(position).intValue() - tab1.fuelData.kilometers.elementAt(position + 1).intValue() + " " + tab1.getResources().getString(R.string.km));

            TextView C02 = (TextView) tab1.findViewById(R.id.fila_C02);
            // The CO2 figure is liters times 237 for fuel types 1 to 3 and times 265 for types 4
            // to 7, so 40 L of type 2 gives 9480.0. Any other type leaves the previous text in
            // place.
            if (tab1.fuelData.fuelTypes.elementAt(position)==1||tab1.fuelData.fuelTypes.elementAt(position)==2||tab1.fuelData.fuelTypes.elementAt(position)==3)
                C02.setText(tab1.fuelData.liters.elementAt(position).floatValue() * 237 + " " + tab1.getResources().getString(R.string.gramos_deposito));
            else if(tab1.fuelData.fuelTypes.elementAt(position)==4||tab1.fuelData.fuelTypes.elementAt(position)==5||tab1.fuelData.fuelTypes.elementAt(position)==6||tab1.fuelData.fuelTypes.elementAt(position)==7)
                C02.setText(tab1.fuelData.liters.elementAt(position).floatValue() * 265 + " " + tab1.getResources().getString(R.string.gramos_deposito));
        }
    }
}
