/*
 * Two distinct server type codes, 101 and 102, compared by equality.
 */
package com.adventnet.wms.common;

public class WMSQServerConstants {
	
	public static final int PSQSERVER = 101;
	public static final int AWQSERVER = 102;

}
