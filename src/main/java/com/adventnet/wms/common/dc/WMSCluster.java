package com.adventnet.wms.common.dc;

/**
 * A container class to store the responsibility of the WMS instance
 *
 */
public class WMSCluster {

	/**
	 * These keep their defaults (false and null) until refreshProperties is first called.
	 */
	private static boolean wmsServer=false;
	private static String servertype = null;
	private static String cluster = null;	
	
	/**
	 * This will be used to determine a server instance belongs to the WMS cluster
	 * @return <code>true</code> if it belongs to the WMS cluster <code>false</code> otherwise
	 */
	public static boolean isWMSServer()
	{
		return wmsServer;
	}
	
	/**
	 * Gets the server type
	 * @return the servertype
	 */
	public static String getServertype() {
		return servertype;
	}

	/**
	 * Gets the Cluster type
	 * @return the cluster
	 */
	public static String getCluster() {
		return cluster;
	}

	/**
	 * Re-reads the cluster notion from the system properties at runtime
	 */
	public static void refreshProperties()
	{
		// Only the exact lowercase value "true" sets the flag; a missing or different value gives
		// false. The other two stay null when their properties are unset.
		wmsServer = "true".equals(System.getProperty("com.zoho.wms"));
		cluster= System.getProperty("com.zoho.wms.cluster");
		servertype=System.getProperty("com.zoho.wms.servertype");
	}
	
}
