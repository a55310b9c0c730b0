/*
 * Stand-in for the PEX server, on Java-WebSocket, serving ws://127.0.0.1:<port>/pconnect. It
 * refuses (1008) a connection without the credential its authtype needs, greets an accepted one
 * with a message without eid, answers tasks, requests and progressive requests with the event id
 * and a seq, fails any other operation with code 102, and records the acks it gets.
 * Start: PEXServer <port>.
 */
package com.adventnet.wms.stubs;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

public class PEXServer extends WebSocketServer
{
	public final List<String> acks = new CopyOnWriteArrayList<>();
	private final AtomicInteger seq = new AtomicInteger();

	public PEXServer(int port)
	{
		super(new InetSocketAddress("127.0.0.1", port));
		setReuseAddr(true);
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake)
	{
		URI uri = URI.create(handshake.getResourceDescriptor());
		JSONObject params = new JSONObject();
		for (String pair : (uri.getRawQuery() == null ? "" : uri.getRawQuery()).split("&"))
		{
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "");
		}
		String cookie = handshake.getFieldValue("Cookie");
		String authtype = params.optString("authtype");
		boolean allowed;
		switch (authtype)
		{
			case "0": case "3": case "10": allowed = cookie.contains("IAMAGENTTICKET="); break;
			case "1": case "5": allowed = params.has("ticket"); break;
			case "6": allowed = params.has("key"); break;
			case "4": allowed = params.has("wmsid"); break;
			default: allowed = false;
		}
		if (!"/pconnect".equals(uri.getPath()) || !allowed)
		{
			conn.close(1008, "credential missing for authtype " + authtype);
			return;
		}
		conn.send(new JSONArray().put(new JSONObject().put("msg", "connected").put("wmsid", params.optString("wmsid", null))).toString());
	}

	@Override
	public void onMessage(WebSocket conn, String message)
	{
		JSONObject event = new JSONObject(message);
		if (event.has("s"))
		{
			acks.add(event.getString("s"));
			return;
		}
		String eid = event.getString("i");
		String opr = event.getString("o");
		Object data = event.opt("d");
		if (opr.startsWith("teg@RS:"))
		{
			reply(conn, eid, 4, "res", new JSONObject().put("task", opr.substring(7)).put("data", data));
		}
		else if (opr.startsWith("req.") || opr.startsWith("preq."))
		{
			int at = opr.indexOf('@');
			int colon = opr.indexOf(':', at);
			JSONObject res = new JSONObject().put("method", opr.substring(opr.indexOf('.') + 1, at)).put("prd", opr.substring(at + 1, colon))
					.put("url", opr.substring(colon + 1)).put("data", data);
			if (opr.startsWith("req."))
			{
				reply(conn, eid, 4, "res", res);
				return;
			}
			String text = res.toString();
			int part = text.length() / 3 + 1;
			for (int start = 0; start < text.length(); start += part)
			{
				int end = Math.min(start + part, text.length());
				reply(conn, eid, end == text.length() ? 4 : 3, "res", text.substring(start, end));
			}
		}
		else
		{
			reply(conn, eid, -1, "err", new JSONObject().put("c", "102").put("m", "unsupported operation " + opr));
		}
	}

	private void reply(WebSocket conn, String eid, int rs, String key, Object value)
	{
		conn.send(new JSONArray().put(new JSONObject().put("eid", eid).put("rs", rs).put("seq", seq.incrementAndGet()).put(key, value)).toString());
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote)
	{
	}

	@Override
	public void onError(WebSocket conn, Exception ex)
	{
		ex.printStackTrace();
	}

	@Override
	public void onStart()
	{
		System.out.println("PEX server on ws://127.0.0.1:" + getPort() + "/pconnect");
	}

	public static void main(String[] args)
	{
		new PEXServer(Integer.parseInt(args[0])).start();
	}
}
