package com.adventnet.wms.common.pex;

/**
 * 
 * PEXEventStatus Constants list for PEXEvents
 *
 */
public class PEXEventStatus {
	
	
	/**
	 * These are the plain int values described on PEXEvent.getStatus and compared with ==.
	 */
	public static final int NOT_SENT = 0;
	public static final int SENT = 1;
}
