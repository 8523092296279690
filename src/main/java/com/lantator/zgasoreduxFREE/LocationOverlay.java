/*
 * Draws one location on the map: a faint blue circle whose radius is in meters, plus a bitmap
 * rotated by the bearing. Both are centered on the point given to setPosition. Setters only store
 * values for the next draw, and draw shows nothing until a position has been set. The item list
 * serves ItemizedOverlay's size and createItem contract, and clearItems empties it.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class LocationOverlay extends ItemizedOverlay {

    Bitmap icon;
    Paint fillPaint;
    Paint strokePaint;
    double lat;
    double lng;
    double accuracy;
    float bearing;
    float tilt;
    float radius;
    Context context;
    private ArrayList items = new ArrayList();
    private GeoPoint position;
	
	public LocationOverlay(Drawable defaultMarker, Context c,String img) {
	    super(boundCenterBottom(defaultMarker));
	    this.context = c;
	    
	    // The drawable is looked up by resource name, so img must name a drawable in the package
	    // held by AppHelper.packageName.
	    int id = context.getResources().getIdentifier(img, "drawable", AppHelper.packageName);
	    icon = BitmapFactory.decodeResource(context.getResources(), id);
	    
	    fillPaint = new Paint();
	    fillPaint.setColor(Color.BLUE);
	    fillPaint.setAlpha(5);
	    fillPaint.setAntiAlias(true);
	    fillPaint.setDither(true);
	    fillPaint.setStyle(Paint.Style.FILL);
	    
	    strokePaint = new Paint();
	    strokePaint.setColor(Color.BLUE);
	    strokePaint.setAlpha(50);
	    strokePaint.setAntiAlias(true);
	    strokePaint.setDither(true);
	    strokePaint.setStyle(Paint.Style.STROKE);
	}
	

	public void clearItems() {
		items.clear();
		// Clearing the focus index before populate stops ItemizedOverlay from keeping a focus
		// index into the emptied list. populate then rebuilds from size and createItem.
		this.setLastFocusedIndex(-1);
		this.populate();
	}
	
	public void setIcon(String img) {
	    int id = context.getResources().getIdentifier(img, "drawable", AppHelper.packageName);
	    this.icon = BitmapFactory.decodeResource(context.getResources(), id);
	}
	
	public void setPosition(double lati, double longi) {
		lat = lati;
	    lng = longi;
	    this.position = new GeoPoint ((int)(lat*1e6),(int)(lng*1e6));	
	}
	
	public void setRadius(float r) {
		this.radius = r;
	}
	
	public void setBearing(float dir) {
		bearing = dir;
	}
	
	public void setTilt(float median) {
		tilt = median;
	}
	
	public void setAccuracy(double acc) {
		accuracy = acc;
	}
	
	protected OverlayItem createItem(int i) {
		return (OverlayItem)items.get(i);
	}

	public int size() {
		return items.size();
	}
	
	// trata de dibujar una flecha en el mapa
	public void draw(Canvas canvas, MapView mv, boolean shadow) {
		Point screenPoint;
		float radiusPx;
		Matrix matrix;
		
		Projection proj = mv.getProjection();
		if (position!=null) {
			screenPoint = new Point();
			proj.toPixels(position,screenPoint);

			// metersToEquatorPixels uses the scale at the equator, and the map stretches distances
			// by 1/cos(latitude), so this factor corrects it. At latitude 60 the factor is 2, so
			// the circle is drawn twice as wide in pixels.
			radiusPx = proj.metersToEquatorPixels(this.radius) * (float)(1 / Math.cos(Math.toRadians(lat)));
			canvas.drawCircle(screenPoint.x,screenPoint.y, radiusPx, fillPaint);
			canvas.drawCircle(screenPoint.x,screenPoint.y, radiusPx, strokePaint);

			matrix = new Matrix();
			matrix.reset();
			// Moving bitmap pixel (21, 64) to the origin first makes the rotation pivot on that
			// pixel, and the last translate puts it on the location.
			matrix.postTranslate(-21,-64);
			matrix.postRotate(this.bearing);
			matrix.postTranslate(screenPoint.x,screenPoint.y);
			canvas.drawBitmap(icon, matrix, null);
		}          
	}
}
