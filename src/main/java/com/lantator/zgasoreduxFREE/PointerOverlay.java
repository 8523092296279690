/*
 * Draws a pointer bitmap centered on one map point, with that point's latitude and longitude
 * written beside it as outlined text. The point comes from whichever of setPosition or addItem ran
 * last, and draw shows nothing until one of them has run. Added items serve ItemizedOverlay's size
 * and createItem contract, and every list change is followed by populate.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class PointerOverlay extends ItemizedOverlay {

    Bitmap pointerIcon;
    double lat;
    double lng;
    String label;
    Context context;
    private ArrayList items = new ArrayList();
    private GeoPoint position;
	
	public PointerOverlay(Drawable defaultMarker, Context c) {
	    super(boundCenterBottom(defaultMarker));
	    context = c;

	    AppHelper.storePackageName(context);
	    pointerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icono_puntero);
	}

	public void addItem(OverlayItem overlay) {
        items.add(overlay);
		this.setLastFocusedIndex(-1);
		this.populate();
		// The drawn position and its coordinates follow whichever came last, this call or setPosition.
		position = overlay.getPoint();
		// Converts the item's microdegree integers back to degrees so the labels match the item's
		// point; 40416800 becomes 40.4168.
		lat = position.getLatitudeE6() / 1E6;
		lng = position.getLongitudeE6() / 1E6;
    }
	
	public void clearItems() {
		items.clear();
		this.setLastFocusedIndex(-1);
		this.populate();
	}
	
	public void setPosition(double lati, double longi, String addressLabel) {
		lat = lati;
	    lng = longi;
	    label = addressLabel;
	    this.position = new GeoPoint ((int)(lat*1e6),(int)(lng*1e6));
	}
	
	protected OverlayItem createItem(int i) {
		return (OverlayItem)items.get(i);
	}

	public int size() {
		return items.size();
	}
	
	// trata de dibujar el marcador de tipo pointer en el mapa
	public void draw(Canvas canvas, MapView mv, boolean shadow) {
		Paint textPaint = new Paint();
		Paint textStrokePaint = new Paint();
		Point screenPoint;

		Projection proj = mv.getProjection();
		if (position!=null) {
			screenPoint = new Point();
			proj.toPixels(position,screenPoint);

			Matrix matrix = new Matrix();
			matrix.reset();
			// Shifting back by half the bitmap's width and height before moving to the screen
			// point centers the icon on the location, unlike the bottom-centered default marker.
			matrix.postTranslate(-(pointerIcon.getWidth()/2),-(pointerIcon.getHeight()/2));
			matrix.postTranslate(screenPoint.x,screenPoint.y);
			canvas.drawBitmap(pointerIcon, matrix, null);
			
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setAntiAlias(true);
			textPaint.setStrokeWidth(0);
			textPaint.setTextSize(18);
			textPaint.setColor(context.getResources().getColor(R.color.naranja));
			
			textStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
			textStrokePaint.setAntiAlias(true);
			textStrokePaint.setStyle(Paint.Style.STROKE);
			textStrokePaint.setTextSize(18);
			textStrokePaint.setStrokeWidth(4);
			
			// Text starts 10 pixels right of the point, and y is the icon's top edge. Latitude's
			// baseline sits 10 pixels above that edge and longitude's 10 pixels below it.
			int x = screenPoint.x+10;
			int y = screenPoint.y - pointerIcon.getHeight()/2;
			// Each value is drawn first with the 4-pixel stroke paint and then with the fill paint
			// on top, so the R.color.naranja text gets an outline in the stroke paint's default
			// color.
			canvas.drawText(AppUtils.formatLatitude(lat), x, y - 10, textStrokePaint);
			canvas.drawText(AppUtils.formatLatitude(lat), x, y - 10, textPaint);            
			canvas.drawText(AppUtils.formatLongitude(lng), x, y + 10, textStrokePaint);            
			canvas.drawText(AppUtils.formatLongitude(lng), x, y + 10, textPaint);            
		}          
	}
}
