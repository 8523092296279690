/*
 * Caches one list row's ring, brand, price, distance, optimal price and saving views so recycled
 * rows skip lookups.
 */
package com.lantator.zgasoreduxFREE;

import android.widget.ImageView;
import android.widget.TextView;

class StationViewHolder 
{	
	
	ImageView wheelImage;
	
	ImageView brandImage;
	TextView priceText;
	TextView distanceText;
	TextView optimalPriceText;
	TextView savingText;	

	
	StationViewHolder() 
	{
		
	}
}
