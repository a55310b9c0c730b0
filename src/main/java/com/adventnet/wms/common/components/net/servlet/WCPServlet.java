package com.adventnet.wms.common.components.net.servlet;

/**
 * Serves the WCP requests of the url it is loaded for.
 */
public interface WCPServlet
{
	/**
	 * If this throws, the listener logs the exception and answers with status 500.
	 */
	void service(WCPRequest request, WCPResponse response) throws Exception;
}
