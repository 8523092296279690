package com.lantator.zgasoreduxFREE;

/** 
 * Object which encapsulates the route's information. 
 * 
 */
public class KmlRoute {
	
	/** Distance from the origin to the destination. */
	public float distance;
	
	/** Number of segments in the route.*/
	public int segmentCount;
	
	/** Number of steps in the route.*/
	public int stepCount;
	
	/** Number of markers in the route. */	
	public int markerCount;
	
	/** Number of points in the route.*/
	public int pointCount;
	
	/** Coordinates of the route. */
	public double[][] coordinates = new double[0][];
}
