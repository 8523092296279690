/*
 * Supplies the views of the year gallery in ElegirUnaFecha. It inflates elemento_galeria_anno1
 * only when no recycled view is passed in.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class YearAdapter extends ArrayAdapter {

    final ElegirUnaFecha activity;

    public YearAdapter(ElegirUnaFecha elegirUnaFecha, Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.activity = elegirUnaFecha;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.elemento_galeria_anno1, parent, false);
        }

        TextView tView = (TextView) convertView.findViewById(R.id.anno1);
        // FechaSelectionListener later parses this text with Integer.parseInt, so each annosArray
        // entry must be a plain whole number.
        tView.setText(activity.annosArray[position]);

        return convertView;
    }
}
