// Stand-in for the old Google Maps library's MapView: a map view that draws no tiles (a plain
// background, darker with the satellite layer on) but keeps a centre and a zoom level, projects
// with Web Mercator, draws its overlays in order and hands touches and taps to them, top-most
// first. Dragging moves the map. Inflatable from XML; android:apiKey is accepted and not used.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends ViewGroup {

	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;
	/** Zoom level of a new view: streets and a few kilometres around the centre. */
	static final int DEFAULT_ZOOM = 15;

	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private volatile GeoPoint center = new GeoPoint(0, 0);
	private volatile int zoomLevel = DEFAULT_ZOOM;
	private boolean satellite;
	private final int touchSlop;
	private boolean tracking;
	private boolean dragging;
	private float downX, downY, lastX, lastY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	/** The overlays, drawn first to last; the last one gets touches and taps first. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	/** Sets centre and zoom (kept within MIN_ZOOM..MAX_ZOOM); safe from any thread. */
	void moveTo(GeoPoint point, int zoom) {
		center = point;
		zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		postInvalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
		// No built-in controls are drawn either way.
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public void setStreetView(boolean on) {
		// No tiles, so no street-view layer.
	}

	public void setTraffic(boolean on) {
		// No tiles, so no traffic layer.
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		measureChildren(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? 0xFF4A5A48 : 0xFFEDE9E0);
		long when = getDrawingTime();
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, true, when);
			overlay.draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(e, this)) {
				tracking = false;
				return true;
			}
		}
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = true;
			dragging = false;
			downX = lastX = x;
			downY = lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !dragging && Math.hypot(x - downX, y - downY) > touchSlop)
				dragging = true;
			if (tracking && dragging) {
				GeoPoint c = projection.fromPixels(Math.round(getWidth() / 2f - (x - lastX)),
						Math.round(getHeight() / 2f - (y - lastY)));
				moveTo(c, zoomLevel);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tracking && !dragging) {
				GeoPoint p = projection.fromPixels((int) x, (int) y);
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(p, this))
						break;
				}
			}
			tracking = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		}
		return true;
	}
}
