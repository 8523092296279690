/*
 * Supplies the year gallery views for the period picker. It reuses a recycled view or inflates
 * elemento_galeria_anno1, then writes the entry of yearNames at the same position. The date
 * listeners parse the selected year's text with Integer.parseInt, so each entry must be a whole
 * number.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// adaptador para la galería de años
public class PeriodYearAdapter extends ArrayAdapter {

    final Tab3Estadisticas tab3;

    public PeriodYearAdapter(Tab3Estadisticas t,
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
            convertView = inflater.inflate(R.layout.elemento_galeria_anno1, parent, false);
        }

        TextView t = (TextView) convertView.findViewById(R.id.anno1);
        t.setText(tab3.yearNames[position]);

        return convertView;
    }
}
