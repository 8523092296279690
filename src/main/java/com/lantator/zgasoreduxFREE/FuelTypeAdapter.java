/*
 * Feeds the fuel-type gallery, where each item is a TextView whose background is the icon at the
 * same index in fuelScreen.iconDrawables. Because getView is overridden, the ArrayAdapter objects
 * are not written into the item text.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

	/**
	 * Shows one fuel icon per gallery item. fuelScreen.iconDrawables needs an entry for every position the
	 * adapter holds.
	 */
	public class FuelTypeAdapter extends ArrayAdapter {
		final ConfiguracionInicialTipoCombustible fuelScreen;

		public FuelTypeAdapter(ConfiguracionInicialTipoCombustible fuelScreen, Context context,
				int resource, int textViewResourceId, Object[] objects) {

			super(context, resource, textViewResourceId, objects);
			this.fuelScreen = fuelScreen;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Reuses a recycled item when the gallery offers one and inflates only otherwise.
			if (view == null) {
				LayoutInflater inflater = fuelScreen.getLayoutInflater();
				view = inflater.inflate(R.layout.gallery_combustibles, parent,
						false);
			}

			TextView iconos_combustibles = (TextView) view
					.findViewById(R.id.iconos_combustibles);

			// Fixes each icon at 150 by 150 pixels, whatever the screen density.
			iconos_combustibles.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
			iconos_combustibles.setBackgroundDrawable(fuelScreen.iconDrawables[position]);

			return view;
		}
	}
