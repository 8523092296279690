/*
 * Draws fuel station markers on a map and handles taps on them. Stations are added as
 * StationMarker items and reach ItemizedOverlay only when refresh or clear calls populate. They
 * are drawn in one of two styles fixed at construction: drawStations colors each marker by tier,
 * scales it by distance from the user and writes its price, while drawCompact draws each one as a
 * small red marker. Setters hold the search circle, user location, zoom and selection state that
 * the next draw reads, and onTap forwards the search values to the detail screen. In selection
 * mode a tap stores the station's code in shared preferences instead.
 */
package com.lantator.zgasoreduxFREE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class StationOverlay extends ItemizedOverlay {

	/**
	 * These bitmaps are static, so every constructor call reloads them for all instances. Both
	 * draw methods take bitmap size and density from markerRed.
	 */
	static Bitmap markerRed;
    static Bitmap markerYellow;
    static Bitmap markerGreen;
    static Bitmap markerBlue;
    static Bitmap markerGrey;
    boolean showMarkers = true;
    boolean showLabels = true;
    Paint circlePaint = null;
    /**
     * Search radius in meters. setRadius multiplies its argument by 1000 and onTap divides it
     * back; zero or less skips the circle.
     */
    float radius;
    double searchLat;
    double searchLng;
    int tankCapacity;
    int sortCriterion;
    int fuelType;
    /**
     * Dims every marker except the one whose code equals selectedCode. This flag is separate from
     * selectMode.
     */
    boolean selectionMode;
    int selectedCode;
    /**
     * Fixed by the constructor: true selects drawCompact and makes a tap store the code in
     * preferences.
     */
    boolean selectMode;
    /**
     * At 14 and above, drawStations scales markers by distance and keeps them fully opaque.
     */
    int zoomLevel;

    /**
     * These paints, matrices and the screenPoint below are reused on every draw to avoid
     * allocation. Their state carries over between stations, so each station sets the alpha and
     * matrices it uses before drawing.
     */
    Paint markerPaint;
    Paint iconPaint;
    Paint textPaint;
    Paint textStrokePaint;
    Matrix scaleMatrix;
    Matrix markerMatrix;
    Matrix iconMatrix;
    Point screenPoint;

    int colorPrimary;
    int colorSecondary;
    int colorTertiary;
    int colorOrange;
    int colorRed;
    int colorGrey;
    double userLat;
    double userLng;
    /**
     * Output array for Location.distanceBetween, which writes the distance in meters to element 0.
     */
    float[] distanceResult;

    private ArrayList items = new ArrayList();
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	public StationOverlay(Drawable defaultMarker, Context c, boolean selectionMode) {
	    super(boundCenterBottom(defaultMarker));
	    this.context = c;
	    this.selectMode = selectionMode;
	    
	    // Only this constructor loads prefs, which onTap's selection branch needs.
	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	    	
	    circlePaint = new Paint();
	    
	    circlePaint.setColor(context.getResources().getColor(R.color.naranja));
	    // setColor took the resource color's own alpha; this forces the circle fully opaque.
	    circlePaint.setAlpha(0xFF);
	    circlePaint.setAntiAlias(true);
	    circlePaint.setDither(true);
	    circlePaint.setStyle(Paint.Style.STROKE);

    	markerRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_rojo);
        markerYellow = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_amarillo);
        markerGreen = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_verde);
        markerBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_azul);
        markerGrey = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_gris);
        
        colorPrimary = context.getResources().getColor(R.color.primera);
        colorSecondary = context.getResources().getColor(R.color.segunda);
        colorTertiary = context.getResources().getColor(R.color.tercera);
        colorOrange = context.getResources().getColor(R.color.naranja);
        colorRed = context.getResources().getColor(R.color.rojo);
        colorGrey = context.getResources().getColor(R.color.gris);

        distanceResult = new float[3];
        
        // inicializa los objetos usados en el dibujado
        markerPaint = new Paint();
        iconPaint = new Paint();
        textPaint = new Paint();
        textStrokePaint = new Paint();
        scaleMatrix = new Matrix();
        markerMatrix = new Matrix();
        iconMatrix = new Matrix();
        screenPoint = new Point();
        
    	// ItemizedOverlay needs populate to have run before it draws or handles taps, even with no
    	// items.
    	this.populate();
	}

	/**
	 * This constructor always sets selectMode to false, so onTap never reaches the prefs branch.
	 */
	public StationOverlay(Drawable defaultMarker, Context c) {
	    super(boundCenterBottom(defaultMarker));
	    this.context = c;
	    this.selectMode = false;
	    	    
	    circlePaint = new Paint();
	    
	    circlePaint.setColor(context.getResources().getColor(R.color.naranja));
	    circlePaint.setAlpha(0xFF);
	    circlePaint.setAntiAlias(true);
	    circlePaint.setDither(true);
	    circlePaint.setStyle(Paint.Style.STROKE);

    	markerRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_rojo);
        markerYellow = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_amarillo);
        markerGreen = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_verde);
        markerBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_azul);
        markerGrey = BitmapFactory.decodeResource(context.getResources(), R.drawable.marca_fondo_gris);

        colorPrimary = context.getResources().getColor(R.color.primera);
        colorSecondary = context.getResources().getColor(R.color.segunda);
        colorTertiary = context.getResources().getColor(R.color.tercera);
        colorOrange = context.getResources().getColor(R.color.naranja);
        colorRed = context.getResources().getColor(R.color.rojo);
        colorGrey = context.getResources().getColor(R.color.gris);
        
        distanceResult = new float[3];
        
        // inicializa los objetos usados en el dibujado
        markerPaint = new Paint();
        iconPaint = new Paint();
        textPaint = new Paint();
        textStrokePaint = new Paint();
        scaleMatrix = new Matrix();
        markerMatrix = new Matrix();
        iconMatrix = new Matrix();
        screenPoint = new Point();
        
    	this.populate();
	}

	/**
	 * ItemizedOverlay calls this for each index after populate(). Every element must be a
	 * StationMarker because of the cast in getStation.
	 */
	protected OverlayItem createItem(int i) {
		return this.getStation(i);
	}

	/**
	 * Unlike clear, this does not call populate, so callers add all stations and then call
	 * refresh. Until then ItemizedOverlay's item count is stale.
	 */
	public void addItem(StationMarker overlay) {
		items.add(overlay);
		this.setLastFocusedIndex(-1);
    }
	
	public void refresh() {
		this.populate();		
	}

	public void clear() {
		items.clear();
		this.setLastFocusedIndex(-1);
		this.populate();
	}
	
	protected StationMarker getStation(int i) {
		return (StationMarker)items.get(i);
	}
	
	public int size() {
		return items.size();
	}

	public void setSelection(boolean sel, int code) {
		this.selectionMode = sel;
		this.selectedCode = code;
	}

	/**
	 * The stored value is in meters, as metersToEquatorPixels expects, so 2.5 becomes 2500.
	 */
	public void setRadius(float rad) {
		this.radius = rad * 1000;
	}
	
	public void setSearchCenter(double lat, double lng) {
		searchLat = lat;
		searchLng = lng;
	}
	
	public void setTankCapacity(int capacity) {
		tankCapacity = capacity;
	}
	
	public void setSortCriterion(int crit) {
		sortCriterion = crit;
	}
	
	public void setFuelType(int type) {
		fuelType = type;
	}
	
	public void setUserLocation(double lat, double lng) {
        userLat = lat;
        userLng = lng;	
	}
	
	public void setShowMarkers(boolean flag) {
		showMarkers = flag;
	}
	
	public void setShowLabels(boolean flag) {
		showLabels = flag;
	}
	
	public void setZoomLevel(int level) {
		zoomLevel = level;
	}
	
	/**
	 * The last item in the list is sent as "codigo_mejor". The detail opens under request code 2, so
	 * its "Ir" result reaches the map. Any exception is swallowed, and the tap is always reported as
	 * handled.
	 */
	protected boolean onTap(int i) {

		if(!this.selectMode) {
			// modo normal
			Intent nextView;

			try {
				int itemCount = items.size();
				if(itemCount > 0 && itemCount >= i) {
					StationMarker station = (StationMarker)items.get(i);
					StationMarker bestStation = (StationMarker)items.get(itemCount - 1);

					nextView = new Intent();
					nextView.putExtra("codigo", station.code);
					nextView.putExtra("codigo_mejor", bestStation.code);
	    			nextView.putExtra("capacidad_deposito", tankCapacity);
	    			// Dividing by 1000 sends the unit setRadius received, so 2500 meters goes out
	    			// as 2.5.
	    			nextView.putExtra("radio", radius / 1000);
	    			nextView.putExtra("criterio_ordenacion", sortCriterion);
	    			nextView.putExtra("combustible", fuelType);
	    			nextView.putExtra("orden", station.tier);
					nextView.setClass(context, descripcion_es.class);
					((Activity) context).startActivityForResult(nextView, 2);
				}
			} catch(Exception e) {
			}
		} else {
			// modo seleccion de gasolinera
			// se almacena el codigo de la gasolinera seleccionada
			try {
				int itemCount = items.size();
				if(itemCount > 0 && itemCount >= i) {
					StationMarker station = (StationMarker)items.get(i);
					prefsEditor = prefs.edit();
    	    		// The code is saved under codigo_seleccion_es, and commit writes it before the
    	    		// tap returns.
    	    		prefsEditor.putInt("codigo_seleccion_es", station.code);
    	    		prefsEditor.commit();
				}
			} catch(Exception e) {
			}
		}
		return true;
	}

	public void draw(Canvas canvas, MapView mapv, boolean shadow){
		// selectMode never changes after construction, so one overlay always uses the same style.
		if(!selectMode)
			drawStations(canvas, mapv, shadow);
		else
			drawCompact(canvas, mapv, shadow);
	}	

	public void drawStations(Canvas canvas, MapView mapv, boolean shadow) {
		float radiusPx;
        float scale;
        float prevScale;
        GeoPoint point;
        int alpha;
		String readyPrice;
		DecimalFormat priceFormat = new DecimalFormat("0.000");
		int bmpHeight;
		int bmpWidth;
		int density;
		float deltaY;
		float deltaX;
		float markerTranslationX;
		float offsetX;
		float offsetY;
		float textSize;
		float textStroke;
		float labelOffset;
		
		// variable para calcular la proyección del canvas
        Projection proj = mapv.getProjection();

        // dibuja el circulo de radio de búsqueda
        if(radius > 0) {
        	proj.toPixels(new GeoPoint((int)(searchLat * 1e6),(int)(searchLng * 1e6)), screenPoint);
    	    // Same latitude correction as the location circle: metersToEquatorPixels measures at
    	    // the equator, so at latitude 60 a 2000-meter radius is drawn twice as many pixels
    	    // wide.
    	    radiusPx = proj.metersToEquatorPixels(radius) * (float)(1 / Math.cos(Math.toRadians(searchLat)));
    		canvas.drawCircle(screenPoint.x,screenPoint.y, radiusPx, circlePaint);
        }

    	// If items changes while the loop runs, the ConcurrentModificationException ends this
    	// frame's drawing silently, and markers already drawn stay.
    	try {
        	// All stations share one marker size, taken from markerRed.
        	bmpHeight = markerRed.getHeight();
        	bmpWidth = markerRed.getWidth();
        	density = markerRed.getDensity();

        	// The offsets are given for a 160-dpi bitmap and scaled by its density, so at density
        	// 240, 90 becomes 135 pixels.
        	markerTranslationX = 90f * density /160;
        	offsetX = 2f * density /160;
        	offsetY = 113f * density /160;
        	textSize = 28f * density /160;
        	textStroke = 4f * density /160;
        	labelOffset = 80f * density /160;

        	textStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
    		textStrokePaint.setAntiAlias(true);
    		textStrokePaint.setARGB(255, 0, 0, 0);
    		textStrokePaint.setStyle(Paint.Style.STROKE);

    		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    		textPaint.setAntiAlias(true);
    		textPaint.setStrokeWidth(0);

    		// A computed scale can never be -1, so the first station always builds scaleMatrix.
    		prevScale = -1f;
    		
        	for(StationMarker station : (ArrayList<StationMarker>) items) {
    			point = station.getPoint();
    			// The shared screenPoint is overwritten for each station.
    			proj.toPixels(point, screenPoint);

    			// define la escala del marcador
    			if(zoomLevel >= 14) {
    				// la escala varía según la distancia respecto al punto actual
        			Location.distanceBetween(userLat, userLng, point.getLatitudeE6()/1e6, point.getLongitudeE6()/1e6, distanceResult);

            		// tamaño original (100%) por debajo de 200 metros
            		if(distanceResult[0] < 200)
            			scale = 1f;
            		// tamaño 1/2 (50%) por encima de 2000 metros
            		else if(distanceResult[0] > 2000)
            			scale = 0.5f;
            		// calculo del tamaño del marcador a partir de la distancia al punto actual
            		else {
            			// A straight line from (200 m, 1.0) to (2000 m, 0.5), with slope -1/3600
            			// and intercept about 1.056. So 1100 m gives 0.75, and both ends match the
            			// fixed cases.
            			scale = (1f - 0.5f)/(200f - 2000f) * distanceResult[0] + (1f - (1f - 0.5f)/(200f - 2000f) * 200f);
            		}
    			}
    			else {
    				// Below zoom 14, every marker is drawn at half size whatever its distance.
    				scale = 0.5f;
    			}

    			// factor de escala
            	if(scale != prevScale) {
            		// scaleMatrix is rebuilt only when the scale differs from the previous
            		// station's. At low zoom every station shares 0.5, so it is built once.
            		scaleMatrix.reset();
            		scaleMatrix.postScale(scale, scale);
            		prevScale = scale;
        		}

                // matriz de transformación del marcador
        		markerMatrix.set(scaleMatrix);
        		
            	// matriz de transformación del icono
            	iconMatrix.set(scaleMatrix);

            	// The scaled bitmap is shifted so its pixel (bmpWidth - markerTranslationX,
            	// bmpHeight) lands on the station. The scale-1 branch is the same math without the
            	// multiplication.
            	if(scale != 1f)
    				markerMatrix.postTranslate(-(bmpWidth - markerTranslationX) * scale, -(bmpHeight * scale));
    			else
    				markerMatrix.postTranslate(-(bmpWidth - markerTranslationX), -bmpHeight);
    			markerMatrix.postTranslate(screenPoint.x, screenPoint.y);
			
    			// opacidad del marcador segun seleccion de gasolinera y/o valor ordenación
            	if(selectionMode)
            		if(selectedCode == station.code) {
            			alpha = 255;
            			markerPaint.setAlpha(alpha);
            			iconPaint.setAlpha(alpha);
            			textStrokePaint.setAlpha(255);
            		} else {
            			alpha = 40;
            			markerPaint.setAlpha(alpha);
            			iconPaint.setAlpha(alpha);
            			textStrokePaint.setAlpha(alpha);
            		}
    			else if(zoomLevel >= 14) {
    	            alpha = 255;
                	markerPaint.setAlpha(alpha);
                	iconPaint.setAlpha(alpha);
                	textStrokePaint.setAlpha(alpha);
    			} else if(station.tier > 3) {
        			alpha = 100;
        			markerPaint.setAlpha(50);
        			iconPaint.setAlpha(alpha);
        			textStrokePaint.setAlpha(alpha);
    			}   			
    			else {
    	            alpha = 255;
                	markerPaint.setAlpha(alpha);
                	iconPaint.setAlpha(alpha);
                	textStrokePaint.setAlpha(alpha);
    			}

    			// dibuja el marcador
    			if(station.tier == 1) {
    				textPaint.setColor(colorPrimary);
    				canvas.drawBitmap(markerGreen, markerMatrix, markerPaint);
    			} else if(station.tier == 2) {
    				textPaint.setColor(colorSecondary);
    				canvas.drawBitmap(markerBlue, markerMatrix, markerPaint);
    			} else if(station.tier == 3) {
    				textPaint.setColor(colorTertiary);
    				canvas.drawBitmap(markerYellow, markerMatrix, markerPaint);
    			} else if(station.tier == -1) {
    				textPaint.setColor(colorGrey);
    				canvas.drawBitmap(markerGrey, markerMatrix, markerPaint);
    			} else {
    				textPaint.setColor(colorRed);
    				canvas.drawBitmap(markerRed, markerMatrix, markerPaint);
    			}
    			// setColor also replaces the paint's alpha, so the alpha is applied only after the
    			// color is chosen.
    			textPaint.setAlpha(alpha);
            
            	// Calcula la posición del icono con gasolina
    			if(scale != 1f)
    				iconMatrix.postTranslate(offsetX * scale, -offsetY * scale);
    			else {
    				iconMatrix.postTranslate(offsetX, -offsetY);
    			}
    			iconMatrix.postTranslate(screenPoint.x, screenPoint.y);
			
    			// dibuja el icono con gasolina
        		canvas.drawBitmap(AppUtils.bitmapSlots[station.iconIndex], iconMatrix, iconPaint);

    			// texto del precio
    			if(station.price > 0) {
    				float tSize = textSize;
    				float tStroke = textStroke;
    				float lOffset = labelOffset;
    				// Text size, stroke width and label offset shrink with the marker, so at scale
    				// 0.5 the text is half its full size.
    				if(scale != 1f) {
    					tSize = tSize * scale;
    					tStroke = tStroke * scale;
    					lOffset = lOffset * scale;
    				}
    				deltaX = screenPoint.x + lOffset;
        			deltaY = screenPoint.y - lOffset;
    				textStrokePaint.setTextSize(tSize);
    				textStrokePaint.setStrokeWidth(tStroke);
    				// The 0.000 pattern always gives three decimals, so 1.2 becomes 1.200, with
    				// the default locale's decimal separator.
    				readyPrice = priceFormat.format(station.price);
    	       		// The black stroke goes first and the tier-colored fill is drawn over it at
    	       		// the same spot, which leaves an outline.
    	       		canvas.drawText(readyPrice, deltaX, deltaY, textStrokePaint);
    				textPaint.setTextSize(tSize);
            		canvas.drawText(readyPrice, deltaX, deltaY, textPaint);
    			}

        	}
        } catch(ConcurrentModificationException e) {
        }
	}

	/**
	 * The compact style for selection mode draws the search circle and every station as a red
	 * marker at half size and full opacity, with its fuel icon and no price label.
	 */
	public void drawCompact(Canvas canvas, MapView mapv, boolean shadow) {
		int bmpHeight;
		int bmpWidth;
		int density;
		float markerTranslationX;
		float offsetX;
		float offsetY;
		float radiusPx;
        float scale;
        float prevScale;
		
        // variable para calcular la proyección del canvas
        Projection proj = mapv.getProjection();

        // dibuja el circulo de radio de búsqueda
        if(radius > 0) {
        	proj.toPixels(new GeoPoint((int)(searchLat * 1e6),(int)(searchLng * 1e6)), screenPoint);
    	    radiusPx = proj.metersToEquatorPixels(radius) * (float)(1 / Math.cos(Math.toRadians(searchLat)));
    		canvas.drawCircle(screenPoint.x,screenPoint.y, radiusPx, circlePaint);
        }

    	try {
    		// tamaño original del marcador
        	bmpHeight = markerRed.getHeight();
        	bmpWidth = markerRed.getWidth();
        	density = markerRed.getDensity();

        	markerTranslationX = 90f * density /160;
        	offsetX = 2f * density /160;
        	offsetY = 113f * density /160;

    		// The scale is always 0.5 here, so scaleMatrix is built for the first station only.
    		prevScale = -1f;

        	for(StationMarker station : (ArrayList<StationMarker>) items) {
        		// screenPoint con las coordenadas en pixeles de la gasolinera
            	proj.toPixels(station.getPoint(), screenPoint);
            	
            	// define la escala del marcador (50%)
    			scale = 0.5f;

            	// factor de escala
            	if(scale != prevScale) {
            		scaleMatrix.reset();
            		scaleMatrix.postScale(scale, scale);
            		prevScale = scale;
        		}

                // matriz de transformación del marcador
        		markerMatrix.set(scaleMatrix);
        		
            	// matriz de transformación del icono
            	iconMatrix.set(scaleMatrix);

    			// The same anchoring as drawStations puts the scaled pixel (bmpWidth -
    			// markerTranslationX, bmpHeight) on the station point.
    			markerMatrix.postTranslate(-(bmpWidth - markerTranslationX) * scale, -(bmpHeight * scale));
    			markerMatrix.postTranslate(screenPoint.x, screenPoint.y);
			
    			markerPaint.setAlpha(255);
    			iconPaint.setAlpha(255);
    			
    			// dibuja el marcador
    			canvas.drawBitmap(markerRed, markerMatrix, markerPaint);
    			
            	// Calcula la posición del icono con gasolina
    			iconMatrix.postTranslate(offsetX * scale, -offsetY * scale);
    			// The icon sits offsetX right of and offsetY above the station at half scale,
    			// matching drawStations at scale 0.5.
    			iconMatrix.postTranslate(screenPoint.x, screenPoint.y);
			
    			// dibuja el icono con gasolina
        		canvas.drawBitmap(AppUtils.bitmapSlots[station.iconIndex], iconMatrix, iconPaint);

        	}
        } catch(ConcurrentModificationException e) {
        }

	}
}
