/*
 * Each session type is a distinct power of two, from 1 through 256.
 */
package com.adventnet.wms.common.constants;

/**
 * SessionTypes - Class to hold the Session types.
 */
public class SessionTypes {

	public static final int BROWSER = 1;
	public static final int JABBER = 2;
	public static final int MS_SYNC = 4;
	public static final int DMS = 8;
	public static final int LIVE_HTTP = 16;
	public static final int S2S = 32;
	public static final int PEX_MOBILE = 64;
	public static final int IRC = 128;
	public static final int MPROTOCOL_BOT = 256;

	/**
	 * Maps exactly one type to an engine code: DMS (8) gives 0, MS_SYNC (4) gives 1, LIVE_HTTP
	 * (16) gives 3; any other value, including a sum such as 12, gives -1.
	 */
	public static int getEngine(int sessionType)
	{
		switch(sessionType)
		{
			case DMS:
				return 0;
			case MS_SYNC:
				return 1;
			case LIVE_HTTP:
				return 3;
			default:
				return -1;
		}
	}
}
