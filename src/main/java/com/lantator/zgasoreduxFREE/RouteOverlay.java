/*
 * Draws a route as a polyline on a MapView. The constructor turns each coordinate pair into a
 * GeoPoint, and each draw projects those points to pixels and joins them, skipping points at low
 * zoom. zoomLevel must be set through setZoomLevel; until then it is 0.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;

class RouteOverlay extends Overlay {
	KmlRoute routeData;
	Context context;
	Paint paint;
	ArrayList points;
	int zoomLevel;

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public RouteOverlay(Context context, KmlRoute data, MapView mapView) {
		this.routeData = data;
		this.points = null;
		this.context = context;
		paint = new Paint();
		paint.setColor(this.context.getResources().getColor(
				R.color.verdetransparente));
		paint.setStyle(Paint.Style.FILL);

		// Index [i][1] is latitude and [i][0] is longitude, both scaled to microdegrees (40.5
		// becomes 40500000). With no coordinates, points stays null and nothing is drawn.
		if (this.routeData != null && data.coordinates.length > 0) {
			this.points = new ArrayList();
			for (int i = 0; i < data.coordinates.length; i++) {
				points.add(new GeoPoint(
						(int) (data.coordinates[i][1] * 1E6), 
						(int) (data.coordinates[i][0] * 1E6)));
			}
		}
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		try {
			super.draw(canvas, mapView, shadow);
			drawRoute(mapView, canvas);
		} catch (Exception ex) {
		}
		return true;
	}

	public void drawRoute(MapView mapView, Canvas canvas) {
		if (this.points != null) {
			int startX = -1, startY = -1;
			int stepIndex = 1;
			// At zoom 14 or higher every point is drawn; below that the stride is 16 - zoom, so
			// zoom 10 draws every 6th point.
			if (zoomLevel >= 14) 
				stepIndex = 1;
			else
				stepIndex = 15 - zoomLevel +1;
			
			if (zoomLevel >= 15) {
	            paint.setStrokeWidth(10);
	        } else {
	            paint.setStrokeWidth(5); // so it's visible in low zoom levels
	        } 

			int index;
			for (index = 0; index < this.points.size(); index+=stepIndex) {
				Point point = new Point();
				mapView.getProjection().toPixels((GeoPoint) this.points.get(index), point);
				int endX = point.x, endY = point.y;
				if (index > 0) {
					canvas.drawLine(startX, startY, endX, endY, paint);
				}
				startX = endX;
				startY = endY;
			}
			// Joins to the final point when the stride skipped it. With 10 points and stride 4,
			// points 0, 4 and 8 are drawn, the loop ends at 12, and 8 < 9 adds the line from 8 to
			// 9.
			if (index - stepIndex < this.points.size() - 1) {
				Point point = new Point();
				mapView.getProjection().toPixels(
						(GeoPoint) this.points.get(this.points.size() - 1),
						point);
				int endX = point.x, endY = point.y;
				canvas.drawLine(startX, startY, endX, endY, paint);
			}
		}
	}
}
