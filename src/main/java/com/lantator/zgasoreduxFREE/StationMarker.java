package com.lantator.zgasoreduxFREE;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/** A station shown as a marker on the map. */
public class StationMarker extends OverlayItem {

	/** Station code. */
	int code;
	/** Brand code, the slot of its logo in AppUtils.bitmapSlots. */
	int iconIndex;
	int saleType;
	/** Order in the search (1 best, -1 filtered). */
	int tier;
	float price;

	public StationMarker(GeoPoint point, String title, String snippet, int code, int iconIndex, int saleType, int tier, float price) {
		super(point, title, snippet);
		this.code = code;
		this.iconIndex = iconIndex;
		this.saleType = saleType;
		this.tier = tier;
		this.price = price;
	}
}
