/*
 * Turns touches on the fuel gauge view of seleccion_viaje into a fill fraction. It finds where the
 * touch lies on the gauge, converts that to a needle angle, and clamps the angle to ±46 degrees.
 * It maps the angle onto 0..1 in porcentajeDeposito and refreshes the needle, the distance,
 * percentage and litre labels, and the animations.
 */
package com.lantator.zgasoreduxFREE;

import android.view.MotionEvent;
import android.view.View;

	
class FuelGaugeTouchListener implements View.OnTouchListener {
	
	final seleccion_viaje activity;
	
    FuelGaugeTouchListener(seleccion_viaje activity) {
		this.activity = activity;
	}
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	float dx,dy;
    	float alpha;
    	double ratio;
    	// The view's screen position is read on every event, so raw screen coordinates become
    	// gauge-local ones even if the view has moved.
    	activity.marcadorGasolina.getLocationOnScreen(activity.ubicacionVista);
    	switch (event.getAction()) {
    	     case MotionEvent.ACTION_DOWN:
				// While marcadorActivo is false, touches are still consumed but change nothing.
				if (activity.marcadorActivo==true){
    	    	    dx = event.getRawX();
    			    dy = event.getRawY();
    			    dx = dx-activity.ubicacionVista[0];
    			    dy = dy-activity.ubicacionVista[1];
    			    // Touches outside the 148×100 gauge box are ignored. Because dy is at most
    			    // 100, the divisor dy − 103 is always negative and never zero.
    			    if ((dx>=0) && (dy>=0) && (dx<=148) && (dy<=100)){
    			        // angle of the touch point around the gauge pivot, in degrees
    				    ratio = (dx - 74.0)/(dy - 103.0);
    				    // Multiplying by 360/6.2832 turns radians into degrees. For example, dx
    				    // 148 and dy 29 give a ratio of 74/−74 = −1, atan gives −0.785 and alpha
    				    // comes out at +45.
    				    alpha = -(float)(360*(float)Math.atan(ratio)/6.2832);
    				    if (alpha < -46) alpha = -46;
    				    if (alpha >  46) alpha = 46;
    				    activity.marcadorGasolina.setData(alpha);
    				    // −46° maps to 0 and +46° maps to 1. Alpha 0, a touch straight above the
    				    // pivot at dx 74, gives 0.5, and alpha 45 gives 91/92 ≈ 0.989.
    				    activity.porcentajeDeposito = (alpha + 46)/92;
    			    	// Range is the litres left, the fraction times depositoLitros, divided by
    			    	// consumoMedio.
    			    	activity.distanciaTexto.setText(activity.formatoDistancia.format((activity.porcentajeDeposito*activity.depositoLitros / activity.consumoMedio)) + " km");
    			    	activity.porcentajeDepositoTexto.setText((int)(activity.porcentajeDeposito*100) + "%");
    			    	activity.cantidadDepositoTexto.setText(activity.formatoCantidad.format((activity.porcentajeDeposito*activity.depositoLitros)) + " l");
    			    	activity.depositoTexto.startAnimation(activity.animacionFija);
    	    		    if (activity.origenDefinido==false) activity.seleccioneOrigenTexto.startAnimation(activity.animacionParpadeo);
    	    		    if (activity.destinoDefinido==false) activity.seleccioneDestinoTexto.startAnimation(activity.animacionParpadeo);  
    			    }
    		  	}
    			break;
    	    // Dragging repeats the ACTION_DOWN computation so the needle follows the finger; both
    	    // branches must change together.
    	    case MotionEvent.ACTION_MOVE:
				if (activity.marcadorActivo==true){
    	    	    dx = event.getRawX();
    			    dy = event.getRawY();
    			    dx = dx-activity.ubicacionVista[0];
    			    dy = dy-activity.ubicacionVista[1];
    			    if ((dx>=0) && (dy>=0) && (dx<=148) && (dy<=100)){
    				    ratio = (dx - 74.0)/(dy - 103.0);
    				    alpha = -(float)(360*(float)Math.atan(ratio)/6.2832);
    				    if (alpha < -46) alpha = -46;
    				    if (alpha >  46) alpha = 46;
    				    activity.marcadorGasolina.setData(alpha);
    				    activity.porcentajeDeposito = (alpha + 46)/92;
    			    	activity.distanciaTexto.setText(activity.formatoDistancia.format((activity.porcentajeDeposito*activity.depositoLitros / activity.consumoMedio)) + " km");
    			    	activity.porcentajeDepositoTexto.setText((int)(activity.porcentajeDeposito*100) + "%");
    			    	activity.cantidadDepositoTexto.setText(activity.formatoCantidad.format((activity.porcentajeDeposito*activity.depositoLitros)) + " l");
    			    	activity.depositoTexto.startAnimation(activity.animacionFija);
    	    		    if (activity.origenDefinido==false) activity.seleccioneOrigenTexto.startAnimation(activity.animacionParpadeo);
    	    		    if (activity.destinoDefinido==false) activity.seleccioneDestinoTexto.startAnimation(activity.animacionParpadeo);  
    			    }
    		  	}
    			break;
    	    default:
    	      String str = "UNKNOWN " + event.getAction();
    	}
		// Returning true consumes every event, so the gauge keeps receiving the MOVE events that
		// follow a DOWN.
		return true;
	}
}
