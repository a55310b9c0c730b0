package com.adventnet.wms.common.constants;

/**
 * Priority - Class used to define priority constants.
 */
public class Priority 
{
	/**
	 * Priority constant for HIGH.
	 */
	public static final int HIGH = 1;

	/**
	 * Priority constant for MEDIUM.
	 */
	public static final int MEDIUM = 0;

	/**
	 * Priority constant for LOW.
	 */
	public static final int LOW = -1;
}
