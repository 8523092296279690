/*
 * Gallery adapter that shows each month label from the owning statistics tab's monthNames array,
 * reusing a recycled view when one is offered.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MonthGalleryAdapter extends ArrayAdapter {
	final Tab3Estadisticas tab;

	public MonthGalleryAdapter(Tab3Estadisticas tab, Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.tab=tab;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null) {
			LayoutInflater inflater=tab.getLayoutInflater();
			view=inflater.inflate(R.layout.elemento_galeria_mes1, parent, false);
		}

		TextView item=(TextView) view.findViewById(R.id.mes1);
		// The text comes from tab.monthNames, not from the adapter's own objects, so monthNames
		// needs at least getCount() entries.
		item.setText(tab.monthNames[position]);
		
		return view;
	}
}
