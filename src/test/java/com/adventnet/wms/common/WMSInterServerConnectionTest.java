/*
 * Runs a local HTTP server for the whole class and posts to it, checking that parameters, headers
 * and a UTF-8 body arrive and that the reply comes back parsed as JSON or as text. Failures are
 * checked for an error status, whose code and body must be carried, and for an unreachable port.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import com.adventnet.wms.common.exception.WMSCommunicationException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WMSInterServerConnectionTest
{
	private static HttpServer server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the system choose a free port, which base records after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with the query, a header and the body it got; /fail answers 409 with a body.
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The /json reply puts a newline between fields, so the JSON parse has to get past
			// whitespace.
			String reply = exchange.getRequestURI().getPath().equals("/json")
					? "{\"query\":\"" + exchange.getRequestURI().getQuery() + "\",\n\"body\":\"" + body + "\",\"trace\":\"" + exchange.getRequestHeaders().getFirst("X-Trace") + "\"}"
					: "got " + body;
			byte[] data = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 409 : 200, data.length);
			try (OutputStream os = exchange.getResponseBody())
			{
				os.write(data);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	@Test
	public void postsParamsHeadersAndUTF8Body() throws Exception
	{
		Hashtable params = new Hashtable();
		params.put("q", "a b");
		Hashtable headers = new Hashtable();
		headers.put("X-Trace", "t1");
		Hashtable reply = (Hashtable) new WMSInterServerConnection(base + "/json").doPost(params, headers, "héllo");
		// The space in the parameter value is expected to be form-encoded as a plus sign.
		assertEquals("q=a+b", reply.get("query"));
		assertEquals("héllo", reply.get("body"));
		assertEquals("t1", reply.get("trace"));
		// The other constructors take one or two extra ints, here 5000; a null body still posts
		// and gets "got " back.
		assertEquals("got ", new WMSInterServerConnection(base + "/text", 5000).doPost(null, null, null));
		assertEquals("got plain", new WMSInterServerConnection(base + "/text", 5000, 5000).doPost(null, null, "plain", "text/plain"));
	}

	@Test
	public void errorsCarryTheServersReply() throws Exception
	{
		try
		{
			new WMSInterServerConnection(base + "/fail").doPost(null, null, "x");
			fail();
		}
		catch (WMSCommunicationException e)
		{
			assertEquals(409, e.getStatusCode());
			assertEquals("got x", e.getErrorData());
		}
		try
		{
			// Port 1 on loopback is expected to refuse the connection, leaving no reply body.
			new WMSInterServerConnection("http://127.0.0.1:1/x").doPost(null, null, "x");
			fail();
		}
		catch (WMSCommunicationException e)
		{
			assertNull(e.getErrorData());
			assertTrue(e.getMessage().contains("Server not reachable"));
		}
	}
}
