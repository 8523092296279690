/*
 * Renders each cell of the refuel calendar gallery from two parallel label arrays on the
 * statistics tab. A recycled or newly inflated calendario2 view gets the day label and the
 * month-and-year label found at the same index, so both arrays need at least as many entries as
 * the adapter has items.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

// adaptador para el calendario
public class CalendarDayAdapter  extends ArrayAdapter {

    final Tab1Estadisticas tab1;

    public CalendarDayAdapter(Tab1Estadisticas t,
                              Context context,
                              int resource,
                              int textViewResourceId,
                              Object objects[]) {
        super(context, resource, textViewResourceId, objects);
        tab1= t;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when the gallery offers none to recycle; a reused view has
        // both texts overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = tab1.getLayoutInflater();
            convertView = inflater.inflate(R.layout.calendario2, parent, false);
        }

        TextView t = (TextView) convertView.findViewById(R.id.fondoCalendarioYDia);
        t.setText(tab1.dayLabels[position]);

        TextView tt = (TextView) convertView.findViewById(R.id.mesYAnnoCalendario);
        tt.setText(tab1.monthLabels[position]);
        // Made visible on every bind, whatever state a recycled view was left in.
        tt.setVisibility(View.VISIBLE);

        return convertView;
    }
}
