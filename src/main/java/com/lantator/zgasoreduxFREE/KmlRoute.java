package com.lantator.zgasoreduxFREE;

/** 
 * Object which encapsulates the route's information. 
 * 
 */
public class KmlRoute {
	
	/** Distance from the origin to the destination. */
	public float distance;
	
	/** Minutes of the route's duration beyond the whole hours.*/
	public int minutes;
	
	/** Duration of the route in seconds.*/
	public int totalSeconds;
	
	/** Number of points in the route. */	
	public int pointCount;
	
	/** Whole hours of the route's duration.*/
	public int hours;
	
	/** Coordinates of the route. */
	public double[][] coordinates = new double[0][];
}
