/*
 * Stand-in for the callback side of the messaging server. On 127.0.0.1 it serves
 * scn/registerservicecb, keeping or dropping subscribers by "api-prd-category-listener", and
 * scn/sendcbtoals, which forwards an event to its subscriber's listener at
 * 127.0.0.1:<wcp port>/scn/sendservicecb and relays the reply. It serves one machine: the serverip a
 * subscriber names is shown, not dialled. Start: ServiceCBServer <port> <wcp port>.
 */
package com.adventnet.wms.stubs;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.constants.SCNConstants;
import com.adventnet.wms.common.service.callback.WMSServiceCBConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCBServer
{
	public static final Map<String, Hashtable> SUBSCRIBERS = new ConcurrentHashMap<>();

	public static HttpServer start(int port, int wcpPort) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/" + WMSServiceCBConstants.REGISTER_SERVLET_URL, exchange -> {
			Map<String, String> form = form(exchange);
			for (Object item : (ArrayList) HttpDataWraper.getObject(form.get("cbsubscriber")))
			{
				Hashtable sub = (Hashtable) item;
				String key = sub.get("apiname") + "-" + sub.get("prd") + "-" + sub.get("category") + "-" + sub.get("listener");
				if ("register".equals(form.get("opr")))
				{
					SUBSCRIBERS.put(key, sub);
				}
				else
				{
					SUBSCRIBERS.remove(key);
				}
				System.out.println(form.get("opr") + " " + key + " at " + sub.get("serverip"));
			}
			answer(exchange, 200, "success");
		});
		server.createContext("/" + WMSServiceCBConstants.SEND_REQUEST_TO_ALS_URL, exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String key = HttpDataWraper.getWMSServiceCBEvent(decode(body).get("event")).getSCNRkey();
			if (!SUBSCRIBERS.containsKey(key))
			{
				answer(exchange, Integer.parseInt(WMSServiceCBConstants.ERROR.LISTENER_NOT_REGISTERED.getErrorCode()), WMSServiceCBConstants.ERROR.LISTENER_NOT_REGISTERED.getErrorName());
				return;
			}
			try
			{
				HttpRequest forward = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + wcpPort + "/" + WMSServiceCBConstants.SERVICE_CB_API_SERVLET_URL))
						.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body)).build();
				HttpResponse<String> reply = HttpClient.newHttpClient().send(forward, HttpResponse.BodyHandlers.ofString());
				System.out.println("callback " + key + " answered " + reply.statusCode() + " " + reply.body());
				answer(exchange, reply.statusCode(), reply.body());
			}
			catch (Exception e)
			{
				answer(exchange, Integer.parseInt(SCNConstants.Response.CONNECTION_ERROR), "" + e);
			}
		});
		server.start();
		return server;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException
	{
		return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static Map<String, String> decode(String body)
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int code, String body) throws IOException
	{
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(data);
		}
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("Callback server on 127.0.0.1:" + args[0] + ", listener hosts on wcp port " + args[1]);
	}
}
