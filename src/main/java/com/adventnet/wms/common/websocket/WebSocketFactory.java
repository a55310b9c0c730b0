/*
 * Builds unconnected WebSocket objects for callers outside this package.
 */
package com.adventnet.wms.common.websocket;

public class WebSocketFactory
{
	public static WebSocket createSocket(String url)
	{
		return new WebSocket(url);
	}
}
