package com.adventnet.wms.common.websocket;

/**
 * Receives the events of a WebSocket: open, each whole text message, and close.
 */
public interface WebSocketHandler
{
	public void onOpen();
	public void onMessage(String data);
	/**
	 * code is the close status. It is 1006 when opening fails or an error occurs.
	 */
	public void onClose(int code);
}
