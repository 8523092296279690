/*
 * Binds each Gallery cell for the fourth statistics tab: it reuses or inflates a cell, puts the
 * chart bitmap for its position into the image view, and sets the cell height from the tab's width
 * value on every bind. The constructor's objects array sets the item count, so it must not be
 * longer than imagenesGrafico.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Same as the Tab3 adapter, but images come from imagenesGrafico and the height from
 * anchoPantalla.
 */
public class Tab4GalleryAdapter extends ArrayAdapter {
	final Tab4Estadisticas tab;
	public Tab4GalleryAdapter(Tab4Estadisticas tab, Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.tab=tab;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only when no recycled view is given; the image and height are set again on
		// every call.
		if(view==null) {
			LayoutInflater inflater=tab.getLayoutInflater();
			view=inflater.inflate(R.layout.gallery_graficas4, parent, false);
		}

		LinearLayout ll=(LinearLayout) view.findViewById(R.id.layout_para_graficas4);
		ImageView imaguinchili=(ImageView) view.findViewById(R.id.titulillo4);
		imaguinchili.setImageBitmap(tab.imagenesGrafico[position]);
		imaguinchili.setVisibility(View.VISIBLE);
		// Keeps 80% of anchoPantalla, rounded: 500 px gives 500 - 100 = 400.
		ll.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, tab.anchoPantalla.intValue()-Math.round(tab.anchoPantalla*0.20f)));

		return view;
	}

}
