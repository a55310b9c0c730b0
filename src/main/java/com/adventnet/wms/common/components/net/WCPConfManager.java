package com.adventnet.wms.common.components.net;

/**
 * WCP settings read from system properties.
 */
public class WCPConfManager
{
	public static boolean isDebugLogsEnabled()
	{
		// Only the exact lowercase "true" turns debug logs on.
		return "true".equals(System.getProperty("wcp.debuglogs"));
	}
}
