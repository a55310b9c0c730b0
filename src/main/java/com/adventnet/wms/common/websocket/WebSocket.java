/*
 * connect() sends the gathered headers and cookies in the opening handshake with this object as
 * the listener, and onOpen stores the live socket that write() and close() then send through.
 * Messages are asked for one at a time with request(1), each only after the previous one has
 * reached the handler or been parked by hold(). The frames lock guards the partial text, the held
 * flag and the parked message, which the listener thread and callers of hold()/resume() share.
 */
package com.adventnet.wms.common.websocket;

import com.adventnet.wms.common.exception.WMSCommunicationException;

import java.net.URI;
import java.net.http.HttpClient;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletionStage;

/**
 * A client WebSocket on java.net.http. Text frames are joined into whole messages for the handler,
 * and hold() keeps the next message unread until resume().
 */
public class WebSocket implements java.net.http.WebSocket.Listener
{
	private String url;
	private HashMap<String, String> headers = new HashMap<String, String>();
	private HashMap<String, String> cookies = new HashMap<String, String>();
	private WebSocketHandler handler;
	private java.net.http.WebSocket socket;
	private StringBuilder frames = new StringBuilder();
	private boolean held;
	/**
	 * At most one message waits here, because while one is parked no further message is requested
	 * from the socket.
	 */
	private String heldMessage;

	WebSocket(String url)
	{
		this.url = url;
	}

	public void addCookies(Map cookies)
	{
		this.cookies.putAll(cookies);
	}

	public void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	public void addHeaders(Map headers)
	{
		this.headers.putAll(headers);
	}

	public void setHandler(WebSocketHandler handler)
	{
		this.handler = handler;
	}

	/**
	 * Opens the socket and waits for the handshake. A failure to open is told to the handler's
	 * onClose with code 1006.
	 */
	public void connect() throws WMSCommunicationException
	{
		java.net.http.WebSocket.Builder builder = HttpClient.newHttpClient().newWebSocketBuilder();
		for (Map.Entry<String, String> header : headers.entrySet())
		{
			builder.header(header.getKey(), header.getValue());
		}
		if (!cookies.isEmpty())
		{
			StringBuilder cookie = new StringBuilder();
			for (Iterator<Map.Entry<String, String>> it = cookies.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<String, String> entry = it.next();
				// Pairs are written as name=value with "; " only between them, so a map holding
				// a=1 and b=2 gives "a=1; b=2" in the map's iteration order.
				cookie.append(entry.getKey()).append('=').append(entry.getValue()).append(it.hasNext() ? "; " : "");
			}
			builder.header("Cookie", cookie.toString());
		}
		try
		{
			builder.buildAsync(URI.create(url), this).join();
		}
		catch (Exception e)
		{
			handler.onClose(1006);
		}
	}

	public synchronized void write(String data) throws WMSCommunicationException
	{
		try
		{
			// Waiting on join() while holding this object's lock lets only one send run at a time,
			// since the socket allows at most one outstanding send.
			socket.sendText(data, true).join();
		}
		catch (Exception e)
		{
			throw new WMSCommunicationException("Unable to write to " + url + " : " + e);
		}
	}

	public synchronized void close() throws WMSCommunicationException
	{
		try
		{
			socket.sendClose(java.net.http.WebSocket.NORMAL_CLOSURE, "").join();
		}
		catch (Exception e)
		{
			throw new WMSCommunicationException("Unable to close " + url + " : " + e);
		}
	}

	public void hold()
	{
		synchronized (frames)
		{
			held = true;
		}
	}

	public void resume()
	{
		String message;
		synchronized (frames)
		{
			held = false;
			message = heldMessage;
			heldMessage = null;
		}
		// A parked message restarts the flow here; if nothing was parked, the last onText already
		// asked for the next message.
		if (message != null)
		{
			handler.onMessage(message);
			socket.request(1);
		}
	}

	@Override
	public void onOpen(java.net.http.WebSocket socket)
	{
		this.socket = socket;
		socket.request(1);
		handler.onOpen();
	}

	@Override
	public CompletionStage<?> onText(java.net.http.WebSocket socket, CharSequence data, boolean last)
	{
		String message = null;
		synchronized (frames)
		{
			frames.append(data);
			if (last)
			{
				message = frames.toString();
				frames.setLength(0);
				if (held)
				{
					heldMessage = message;
					return null;
				}
			}
		}
		if (message != null)
		{
			handler.onMessage(message);
		}
		// Asking for one more message only after each delivery keeps intake paced by the handler.
		socket.request(1);
		return null;
	}

	@Override
	public CompletionStage<?> onClose(java.net.http.WebSocket socket, int code, String reason)
	{
		handler.onClose(code);
		return null;
	}

	@Override
	public void onError(java.net.http.WebSocket socket, Throwable error)
	{
		handler.onClose(1006);
	}
}
