/*
 * Reuses or inflates one gallery cell, then reapplies the image and the layout size each time the
 * cell is bound. The objects array given to the constructor only sets the item count, while images
 * are read from the tab. So chartBitmaps must be at least that long, and a null slot shows an
 * empty image.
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
 * Gallery adapter that shows one chart bitmap from tab3.chartBitmaps per position, sized to the
 * screen width held by tab3.
 */
public class Tab3GalleryAdapter extends ArrayAdapter {
	final Tab3Estadisticas tab3;
	public Tab3GalleryAdapter(Tab3Estadisticas tab3, Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.tab3=tab3;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only when the Gallery supplies no recycled view; the bitmap and size below are
		// set on every call.
		if(view==null) {
			LayoutInflater inflater=tab3.getLayoutInflater();
			view=inflater.inflate(R.layout.gallery_graficas3, parent, false);
		}

		LinearLayout ll=(LinearLayout) view.findViewById(R.id.layout_para_graficas3);
		ImageView imaguinchili=(ImageView) view.findViewById(R.id.titulillo3);
		imaguinchili.setImageBitmap(tab3.chartBitmaps[position]);
		imaguinchili.setVisibility(View.VISIBLE);
		// Height keeps 80% of screenWidth, rounded: 800 px gives 800 - 160 = 640.
		ll.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, tab3.screenWidth.intValue()-Math.round(tab3.screenWidth*0.20f)));

		return view;
	}

}
