/*
 * Supplies gallery rows for the fuel list, showing each fuel only as an icon. Every row is the
 * gallery_combustibles layout with the drawable fuelIcons[position] as its label's background.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FuelIconAdapter extends ArrayAdapter {
	final GestionCombustible activity;
	public FuelIconAdapter(GestionCombustible activity, Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
		}
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = convertView;
        // A recycled convertView is reused as it is; only a fresh row is inflated. ArrayAdapter's
        // own getView is never called, so the item text is not drawn. fuelIcons must have an entry
        // for every position.
        if (row ==null) {
        	row = inflater.inflate(R.layout.gallery_combustibles, parent, false);
        	 }      
         TextView label = (TextView)row.findViewById(R.id.iconos_combustibles);
         label.setBackgroundDrawable(activity.fuelIcons[position]);
         return row;
         }
}
