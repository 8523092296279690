/*
 * Feeds the station selection list from the static seleccion_es.displayedStations. It keeps no
 * copy, so it always shows that list in its current order, and a sort followed by a new adapter is
 * how the screen refreshes. Each row is inflated once and its views are cached in a
 * StationViewHolder stored as the row's tag. On every bind the row is colored by rank and filled
 * with brand, price, distance, optimal price and saving.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

class StationListAdapter extends BaseAdapter 
{
	
	private LayoutInflater inflater;
	
	
	public StationListAdapter(Context context) 
	{
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() 
	{
		// Read on each call, so the count follows the shared list rather than a snapshot taken
		// when the adapter was built.
		return seleccion_es.displayedStations.size();
	}

	
	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the station. StationItemClickListener looks the station
		// up in displayedStations by position instead.
		return position;
	}

	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		StationViewHolder holder;
		// Prices and saving get three decimals and distance gets one. A price of 1.4567 shows as
		// 1.457 and a distance of 12.34 as 12.3. DecimalFormat uses the default locale's decimal
		// separator.
		DecimalFormat priceFormat = new DecimalFormat("0.000");
		DecimalFormat distanceFormat = new DecimalFormat("0.0");
		
		//El elemento de la lista no existe y habra que crearlo
		if (convertView == null) {
			// Inflated with a null parent, so the row root's layout parameters are not resolved
			// against the ListView.
			convertView = inflater.inflate(R.layout.seleccion_es_item_es, null);
			
			holder = new StationViewHolder();
			
			holder.wheelImage = (ImageView)convertView.findViewById(R.id.aro);						
			holder.brandImage = (ImageView)convertView.findViewById(R.id.marca);	
			holder.priceText = (TextView)convertView.findViewById(R.id.precio);
			holder.optimalPriceText  = (TextView)convertView.findViewById(R.id.precio_optimo);
			holder.distanceText = (TextView)convertView.findViewById(R.id.distancia);
			holder.savingText = (TextView)convertView.findViewById(R.id.ahorro);
					
			// The holder kept as the tag lets a recycled row skip the findViewById lookups above.
			convertView.setTag(holder);
		}
		//Ya tenemos el elemento de la lista - hay que asignar los datos
		else {
			// A recycled row still shows the previous station's ring, colors and texts. Every one
			// of them is set again below, so nothing from the old position stays visible.
			holder = (StationViewHolder) convertView.getTag();
		}
		
		
		// Rank -1 is drawn gray, and ranks 1, 2 and 3 get green, blue and yellow rings with
		// matching text. Any other rank, such as 0 or 4, falls to the default red ring with orange
		// text.
		switch(seleccion_es.displayedStations.get(position).rank)
		{
			case -1:
				holder.wheelImage.setImageResource(R.drawable.aro_gris);
				
				holder.priceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.gris));
				holder.distanceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.gris));
				holder.optimalPriceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.gris));
				holder.savingText.setTextColor(seleccion_es.context.getResources().getColor(R.color.gris));
				
				break;
					  			
				case 1:
					holder.wheelImage.setImageResource(R.drawable.aro_verde);
					
					holder.priceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.verde));
					holder.distanceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.verde));
					holder.optimalPriceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.verde));
					holder.savingText.setTextColor(seleccion_es.context.getResources().getColor(R.color.verde));
					
				break;
					    
				case 2:
					holder.wheelImage.setImageResource(R.drawable.aro_azul);
					
					holder.priceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.azul));
					holder.distanceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.azul));
					holder.optimalPriceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.azul));
					holder.savingText.setTextColor(seleccion_es.context.getResources().getColor(R.color.azul));
				
				break;

				case 3:
					holder.wheelImage.setImageResource(R.drawable.aro_amarillo);
					
					holder.priceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.amarillo));
					holder.distanceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.amarillo));
					holder.optimalPriceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.amarillo));
					holder.savingText.setTextColor(seleccion_es.context.getResources().getColor(R.color.amarillo));
					
				break;
					    
				default:
					holder.wheelImage.setImageResource(R.drawable.aro_rojo);
					
					holder.priceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.naranja));
					holder.distanceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.naranja));
					holder.optimalPriceText.setTextColor(seleccion_es.context.getResources().getColor(R.color.naranja));
					holder.savingText.setTextColor(seleccion_es.context.getResources().getColor(R.color.naranja));
					
				break;
		}
			
		// brandIndex indexes AppUtils.bitmapSlots directly, so it must lie within that array's
		// bounds.
		holder.brandImage.setImageBitmap(AppUtils.bitmapSlots[seleccion_es.displayedStations.get(position).brandIndex]);
		holder.priceText.setText(priceFormat.format(seleccion_es.displayedStations.get(position).price));
		holder.distanceText.setText(distanceFormat.format(seleccion_es.displayedStations.get(position).distance));
		holder.optimalPriceText.setText(priceFormat.format(seleccion_es.displayedStations.get(position).optimalPrice));
		// Saving uses the price format, so it also shows three decimals.
		holder.savingText.setText(priceFormat.format(seleccion_es.displayedStations.get(position).saving));
		
		
		return convertView;
	}
}
