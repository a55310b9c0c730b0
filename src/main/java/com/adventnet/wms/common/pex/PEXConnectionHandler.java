/*
 * Callbacks PEX invokes on socket open, on socket close, and for messages without an eid.
 */
package com.adventnet.wms.common.pex;

import java.util.Hashtable;

public interface PEXConnectionHandler
{
	public void onConnect();
	public void onDisconnect();
	public void onMessage(Hashtable response);
}
