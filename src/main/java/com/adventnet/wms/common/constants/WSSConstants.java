/*
 * Six string constants matched as exact text; WSS_VOD_API_COMM alone is upper-case, and
 * WSS_VOD_API_CONTEXT's value uses hyphens.
 */
package com.adventnet.wms.common.constants;

public class WSSConstants
{
	public static final String WSSVODSCNLISTENER = "wssvodscnlistener";
	public static final String WSS_VOD_API_COMM = "WSS_VOD_API_COMM";
	public static final String WSS_VOD_API_CONTEXT = "wss-vod-communication";
	public static final String WSSVODWCPSERVLET = "wssvodwcpservlet";
	public static final String DELETE_VOD_MEDIA_FILE = "deletevodmediafile";
	public static final String DELETE_VOD_MEDIA_FILE_CALLBACK = "deletevodmediafilecallback";
}
