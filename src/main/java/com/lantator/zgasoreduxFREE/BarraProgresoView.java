/*
 * Draws a horizontal progress bar along the bottom of the view's clip area, with a "progress/max"
 * label above it. A base bar bitmap is drawn first, then a second bitmap is drawn over it, cropped
 * from the left to the fraction progress/max of its width. setProgress stores both numbers and
 * invalidates the view, so the next onDraw repaints with them. Both bitmaps are decoded again on
 * every draw.
 */
package com.lantator.zgasoreduxFREE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BarraProgresoView extends View {
	
	/**
	 * Defaults shown until setProgress is first called: an empty bar labelled "0/100".
	 */
	int progress = 0;
	int max = 100;
	
	public BarraProgresoView(Context context) {
		super(context);
	}

	public BarraProgresoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarraProgresoView(Context context, AttributeSet attr,int defStyle) {
		super(context, attr, defStyle);
	}
	
	public void setProgress(int progress, int max) {
		this.progress = progress;
		this.max = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Bitmap barra = null;
		Rect origRect = new Rect();
		Rect rect = new Rect();
		Rect acumRect = new Rect();
		Rect barraRect = new Rect();
		
		int height = canvas.getHeight();
		int width = canvas.getWidth();
		Rect screen = canvas.getClipBounds(); 
		int screenX = screen.right;
		int screenY = screen.bottom;
		
		Paint pt = new Paint();
        pt.setStyle(Paint.Style.FILL);
        pt.setAntiAlias(true);
        pt.setColor(14710811);
       
        // Color blanco para el texto
        pt.setColor(Color.WHITE);
        pt.setTextAlign(Paint.Align.LEFT);
		
		barra = BitmapFactory.decodeResource(getResources(), R.drawable.barra_avance_byn);
		
		origRect.left = 0;
		origRect.right = barra.getWidth();
		origRect.top = 0;
		origRect.bottom = barra.getHeight(); 

		rect.left = 0;
		rect.right = barra.getWidth();
		// The destination rectangle is the same size as the bitmap, so the bar is drawn unscaled,
		// flush left, with its bottom 7 pixels above the clip bottom.
		rect.top = screenY - barra.getHeight() - 7;
		rect.bottom = screenY - 7;
		
		canvas.drawBitmap(barra, origRect, rect, null);
		
		barra = BitmapFactory.decodeResource(getResources(), R.drawable.barra_avance_color);

		acumRect.left = 0;
		// Integer arithmetic with the multiplication done first: progress 30, max 100 and a
		// 200-pixel bitmap give 30*200/100 = 60 pixels; max must be non-zero or the division
		// throws.
		acumRect.right = (progress * (barra.getWidth()))/max;
		acumRect.top = 0;
		acumRect.bottom = barra.getHeight();

		barraRect.left = acumRect.left;
		barraRect.right = acumRect.right;
		// Reuses the base bar's vertical position so the coloured part sits exactly over it.
		barraRect.top = rect.top;
		barraRect.bottom = rect.bottom;

		canvas.drawBitmap(barra, acumRect, barraRect, null);
		
		pt.setTextSize(15);

		String progressStr = ""+progress+"/"+max+"";

		// The label baseline is 5 pixels above the bar's top edge, computed with the coloured
		// bitmap's height.
		canvas.drawText(progressStr,rect.left+10,screenY - barra.getHeight() -5 - 7,pt);
		
	}
}
