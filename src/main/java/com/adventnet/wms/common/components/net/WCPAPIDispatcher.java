/*
 * Carries WCP over HTTP in both directions. Incoming, initialize starts one JDK HttpServer whose
 * root context sends every request to serve. serve finds the servlet that loadServlets registered
 * for the path, parses the body as a form and lets that servlet answer. Outgoing, sendRequest
 * posts a request's form to the admin URL of a pool registered through addConnPool, on a new
 * daemon thread. Servlets and pools sit in static Hashtables shared by all callers.
 */
package com.adventnet.wms.common.components.net;

import com.adventnet.wms.common.HttpConnection;
import com.adventnet.wms.common.components.net.servlet.WCPFuture;
import com.adventnet.wms.common.components.net.servlet.WCPRequest;
import com.adventnet.wms.common.components.net.servlet.WCPResponse;
import com.adventnet.wms.common.components.net.servlet.WCPServlet;
import com.adventnet.wms.common.exception.WMSException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * WCP over HTTP. Requests in: this host's listener on the port of the system property wcp.port
 * hands each POST to /url to the servlet loaded for that url. Requests out: a form POST to the
 * admin URL of a connection pool.
 */
public class WCPAPIDispatcher
{
	private static final Logger LOGGER = Logger.getLogger(WCPAPIDispatcher.class.getName());
	public static final int DEFAULT_PORT = 9093;
	private static HttpServer server;
	private static final Hashtable<String, WCPServlet> SERVLETS = new Hashtable<>();
	private static final Hashtable<String, WCPClientConnPoolConfig> POOLS = new Hashtable<>();

	/**
	 * Starts the listener once per JVM.
	 */
	public static synchronized void initialize() throws IOException
	{
		if (server != null)
		{
			return;
		}
		// A non-numeric property makes parseInt throw before server is assigned, so a later call
		// tries again.
		int port = Integer.parseInt(System.getProperty("wcp.port", "" + DEFAULT_PORT));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", WCPAPIDispatcher::serve);
		// Each exchange may run on a different pool thread, so one servlet can be called
		// concurrently.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		LOGGER.info("WCP listener started on port " + port);
	}

	public static void loadServlets(Properties servlets) throws Exception
	{
		for (String url : servlets.stringPropertyNames())
		{
			// Each property maps a url to a class name. The class needs a no-argument constructor
			// and must implement WCPServlet, otherwise this throws and servlets loaded before it
			// stay registered.
			SERVLETS.put(url, (WCPServlet) Class.forName(servlets.getProperty(url)).getDeclaredConstructor().newInstance());
		}
	}

	private static void serve(HttpExchange exchange) throws IOException
	{
		// "/scn/sendservicecb" becomes "scn/sendservicecb", the form of the keys in SERVLETS.
		String url = exchange.getRequestURI().getPath().substring(1);
		WCPServlet servlet = SERVLETS.get(url);
		if (servlet == null)
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		WCPRequest request = new WCPRequest(url);
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty name are skipped, so "a=1&b" yields only a=1. A
			// repeated name keeps its last value.
			if (eq > 0)
			{
				request.addParam(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		try
		{
			// On normal return serve sends nothing itself, so the servlet answers through the
			// response's sendResponse.
			servlet.service(request, new WCPResponse(exchange));
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE, "WCP servlet failed for " + url, e);
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	/**
	 * Posts the request's parameters as a form to the pool's admin URL on a background thread. The
	 * future gives the reply: the status code and the body. The callback, when given, gets the
	 * reply too.
	 */
	public static WCPFuture sendRequest(String poolName, WCPRequest request, Consumer<WCPResponse> callback) throws WMSException
	{
		// The pool is looked up on the caller's thread, so an unknown pool fails at once rather
		// than through the future.
		WCPClientConnPoolConfig pool = POOLS.get(poolName);
		if (pool == null)
		{
			throw new WMSException("Unknown WCP connection pool : {0}", poolName);
		}
		// An IOException in this task reaches the caller as an ExecutionException from the
		// future's get(), and the callback is not called.
		WCPFuture future = new WCPFuture(() -> {
			byte[] form = request.getFormData().getBytes(StandardCharsets.UTF_8);
			HttpConnection con = new HttpConnection(pool.getAdminURL() + "/" + request.getURL());
			con.addHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpURLConnection uc = con.getStreamingConnection(false, form.length);
			try (OutputStream os = uc.getOutputStream())
			{
				os.write(form);
			}
			WCPResponse response = new WCPResponse();
			response.setResponseCode("" + uc.getResponseCode());
			// Codes of 400 and above are read from the error stream, so an error reply still gives
			// a response. getErrorStream may return null.
			InputStream is = (uc.getResponseCode() < 400) ? uc.getInputStream() : uc.getErrorStream();
			if (is != null)
			{
				try (is)
				{
					response.setResponseData(new String(is.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
			if (callback != null)
			{
				callback.accept(response);
			}
			return response;
		});
		Thread thread = new Thread(future, "WCP-" + poolName);
		thread.setDaemon(true);
		thread.start();
		return future;
	}

	public static WCPClientConnPoolConfig getConnPoolConfig(String poolName)
	{
		return POOLS.get(poolName);
	}

	/**
	 * A second pool under the same name replaces the first.
	 */
	static void addConnPool(String poolName, WCPClientConnPoolConfig pool)
	{
		POOLS.put(poolName, pool);
	}
}
