/*
 * Three numeric status codes, 202, 209 and 220, compared by equality.
 */
package com.adventnet.wms.common;

public class WMSStatusCode {

	public static final int RCLUSTER_MISMATCH = 202;
	public static final int CLIENTPROPS_MISMATCH = 209;
	public static final int REDIS_IP_MISMATCH = 220;
}
