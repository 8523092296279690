// Stand-in for the old Google Maps library's ItemizedOverlay: an overlay of items that draws one
// marker per item and turns a tap on a marker into onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay extends Overlay {

	private final Drawable defaultMarker;
	private ArrayList<OverlayItem> populated = new ArrayList<OverlayItem>();
	private int lastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that the item's point is at its bottom centre. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	/** Reads the items through createItem(0 .. size()-1); draw and tap use this copy. */
	protected final void populate() {
		ArrayList<OverlayItem> list = new ArrayList<OverlayItem>();
		for (int i = 0; i < size(); i++)
			list.add(createItem(i));
		populated = list;
	}

	protected void setLastFocusedIndex(int i) {
		lastFocusedIndex = i;
	}

	/** Called with the index of the tapped item. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Hit-tests the markers, top-most (last) first, and calls onTap(index) for the one hit. */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		ArrayList<OverlayItem> list = populated;
		Projection proj = mapView.getProjection();
		Point tap = proj.toPixels(p, null);
		Point at = new Point();
		for (int i = list.size() - 1; i >= 0; i--) {
			proj.toPixels(list.get(i).getPoint(), at);
			if (defaultMarker.getBounds().contains(tap.x - at.x, tap.y - at.y)) {
				lastFocusedIndex = i;
				return onTap(i);
			}
		}
		return false;
	}

	/** Draws the default marker at each item's point (nothing in the shadow pass). */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		Point at = new Point();
		for (OverlayItem item : populated) {
			mapView.getProjection().toPixels(item.getPoint(), at);
			canvas.save();
			canvas.translate(at.x, at.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
