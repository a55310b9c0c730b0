package com.adventnet.wms.common.components.net;

/**
 * A named pool of WCP requests towards one server's admin URL.
 */
public class WCPClientConnPoolConfig
{
	private String poolName;
	private String contextName;
	private String prd;
	private String apiName;
	private String adminURL;
	private String buildLog;

	public WCPClientConnPoolConfig(String poolName, String contextName, String prd, String apiName)
	{
		this.poolName = poolName;
		this.contextName = contextName;
		this.prd = prd;
		this.apiName = apiName;
	}

	/**
	 * Read at send time, so it must be set before a request goes out through this pool.
	 */
	public void setAdminURL(String adminURL)
	{
		this.adminURL = adminURL;
	}

	public String getAdminURL()
	{
		return adminURL;
	}

	public void setBuildLog(String buildLog)
	{
		this.buildLog = buildLog;
	}

	/**
	 * Registers the pool with WCPAPIDispatcher under its name.
	 */
	public void create()
	{
		// Replaces any pool registered earlier under the same name.
		WCPAPIDispatcher.addConnPool(poolName, this);
	}
}
