// Stand-in for the old Google Maps library's Projection: converts between points on the map and
// pixels of a MapView, with Web Mercator on 256-pixel tiles around the view's centre.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	/** Length of the equator in metres (WGS 84). */
	private static final double EQUATOR_METERS = 2 * Math.PI * 6378137;
	private static final double MAX_LATITUDE = 85.05112878;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * (1L << mapView.getZoomLevel());
	}

	private static double worldX(GeoPoint p, double world) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360 * world;
	}

	private static double worldY(GeoPoint p, double world) {
		double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, p.getLatitudeE6() / 1E6)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
	}

	/** Pixel of the view where p lies; fills out, or a new Point when out is null. */
	public Point toPixels(GeoPoint p, Point out) {
		if (out == null)
			out = new Point();
		double world = worldSize();
		GeoPoint c = mapView.getMapCenter();
		out.x = (int) Math.round(worldX(p, world) - worldX(c, world) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(p, world) - worldY(c, world) + mapView.getHeight() / 2.0);
		return out;
	}

	/** The point of the map under pixel (x, y) of the view. */
	public GeoPoint fromPixels(int x, int y) {
		double world = worldSize();
		GeoPoint c = mapView.getMapCenter();
		double wx = worldX(c, world) + x - mapView.getWidth() / 2.0;
		double wy = worldY(c, world) + y - mapView.getHeight() / 2.0;
		double lng = wx / world * 360 - 180;
		lng = ((lng + 180) % 360 + 360) % 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
	}

	/** Pixels that the given metres span at the equator at the current zoom. */
	public float metersToEquatorPixels(float meters) {
		return (float) (meters * worldSize() / EQUATOR_METERS);
	}
}
