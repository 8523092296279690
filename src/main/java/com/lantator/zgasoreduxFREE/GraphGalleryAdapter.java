/*
 * Binds each entry of the chart gallery. The view shows the bitmap at the same position in
 * tab2.bitmaps, and its container is sized to full width and about 80 percent of chartSize.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

// adaptador para la galería de las graficas.
public class GraphGalleryAdapter extends ArrayAdapter {


    final Tab2Estadisticas tab2;

    public GraphGalleryAdapter(Tab2Estadisticas t,
                               Context context,
                               int resource,
                               int textViewResourceId,
                               Object objects[]) {
        super(context, resource, textViewResourceId, objects);
        tab2 = t;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle.
        if (convertView == null) {
            LayoutInflater inflater = tab2.getLayoutInflater();
            convertView = inflater.inflate(R.layout.gallery_graficas2, parent, false);
        }

        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.layout_para_graficas2);
        ImageView iv = (ImageView) convertView.findViewById(R.id.titulillo2);
        iv.setImageBitmap(tab2.bitmaps[position]);
        iv.setVisibility(View.VISIBLE);

        // The height is chartSize minus a rounded fifth of it, so a chartSize of 500 gives 500
        // minus 100, or 400 pixels. Gallery.LayoutParams match the gallery that holds the view.
        ll.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
                tab2.chartSize.intValue() - Math.round(tab2.chartSize * 0.2F)));

        return convertView;
    }
}
