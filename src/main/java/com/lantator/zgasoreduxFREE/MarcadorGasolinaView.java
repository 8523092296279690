/*
 * Draws a fuel gauge by stretching a dial bitmap over the clip bounds and then drawing a needle
 * bitmap rotated by the level around a fixed pivot. The two setData overloads change state and
 * call invalidate, which triggers onDraw. While disabled, the grey dial and needle are drawn, and
 * the needle stays at the level saved when it was disabled.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MarcadorGasolinaView extends View {
	

	boolean enabled = true;
	/**
	 * The level is passed straight to postRotate, so it is an angle in degrees; positive values
	 * turn the needle clockwise.
	 */
	float level = 0;
	
	float lastLevel = 0;

	Matrix needleMatrix = new Matrix();
	Bitmap gaugeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marcador_gasolina);
	Bitmap disabledGaugeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marcador_gasolina_desactivado);
	Bitmap needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marcador_gasolina_aguja);
	Bitmap disabledNeedleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marcador_gasolina_aguja_desactivada);
	
	int density = gaugeBitmap.getDensity();

	public MarcadorGasolinaView(Context context) {
		super(context);
	}

	public MarcadorGasolinaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MarcadorGasolinaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Disabling copies level into lastLevel, and enabling leaves lastLevel unchanged, so level
	 * updates made while disabled are not shown until the view is enabled again.
	 */
	public void setData(boolean enabled) {
		this.enabled = enabled;
		if(!this.enabled)
			lastLevel = level;
		invalidate();
	}

	public void setData(float level) {
		this.level = level;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int ch = canvas.getHeight();
		int cw = canvas.getWidth();
		
		Rect clipBounds = canvas.getClipBounds();
		
		int maxX = clipBounds.right;
		int maxY = clipBounds.bottom;
		
		Paint myPaint = new Paint();
		myPaint.setStyle(Paint.Style.FILL);
		myPaint.setAntiAlias(true);

		// Dibuja el marcador estático
		if(this.enabled)
			canvas.drawBitmap(gaugeBitmap, null, clipBounds, null);
		else
			canvas.drawBitmap(disabledGaugeBitmap, null, clipBounds, null);

		// Cambia y dibuja la aguja en función del nivel de gasolina
		if(this.enabled) {
			needleMatrix.reset();
			
			int gaugeOffsetX = -11;
			int gaugeOffsetY = -77;
			
			// This moves the needle's pivot at bitmap point (11,77) to the origin, so the rotation
			// turns around it. The final translate then places the pivot at (74,100). For example,
			// at level 90 the needle tip (11,0) becomes (0,-77), then (77,0), then (151,100).
			needleMatrix.postTranslate(	gaugeOffsetX,	gaugeOffsetY);
			needleMatrix.postRotate(level);
			
			int gaugeCenterX = 74;
			int gaugeCenterY = 100;
			
			needleMatrix.postTranslate(	gaugeCenterX,	gaugeCenterY	);
			// The needle bitmap is drawn at its own pixel size and is not scaled to the clip
			// bounds the way the dial is.
			canvas.drawBitmap(needleBitmap, needleMatrix, null);
		} else {
			needleMatrix.reset();
			
			int gaugeOffsetX = -11;
			int gaugeOffsetY = -77;
			
			needleMatrix.postTranslate(	gaugeOffsetX,	gaugeOffsetY);
			needleMatrix.postRotate(lastLevel);
			
			int gaugeCenterX = 74;
			int gaugeCenterY = 100;
			
			needleMatrix.postTranslate(	gaugeCenterX,	gaugeCenterY	);
			canvas.drawBitmap(disabledNeedleBitmap, needleMatrix, null);
		}
	}
}
