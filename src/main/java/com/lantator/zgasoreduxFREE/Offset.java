package com.lantator.zgasoreduxFREE;

/**
 * Plain holder for two offsets; both fields start at 0.
 */
public class Offset {
	
	/** Horizontal offset.*/
    int horizontal;
    
    /** Vertical offset.*/
    int vertical;
    
}
