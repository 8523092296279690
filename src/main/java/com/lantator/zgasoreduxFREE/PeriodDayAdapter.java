/*
 * Supplies the day gallery views for the period picker. It reuses a recycled view or inflates
 * elemento_galeria_dia1, then writes the entry of dayNames at the same position. The date
 * listeners turn the selected position into a day of the month by adding one.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// adaptador para la galería de días
public class PeriodDayAdapter extends ArrayAdapter {

    final Tab3Estadisticas tab3;

    public PeriodDayAdapter(Tab3Estadisticas t,
                       Context context,
                       int resource,
                       int textViewResourceId,
                       Object objects[]) {
        super(context, resource, textViewResourceId, objects);
        tab3 = t;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = tab3.getLayoutInflater();
            convertView = inflater.inflate(R.layout.elemento_galeria_dia1, parent, false);
        }

        TextView t = (TextView) convertView.findViewById(R.id.dia1);
        t.setText(tab3.dayNames[position]);

        return convertView;
    }
}
