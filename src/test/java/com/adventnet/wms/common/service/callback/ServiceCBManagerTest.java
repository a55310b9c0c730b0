/*
 * Registers AbsServiceCBListener subclasses through ServiceCBManager and sends callback events to
 * them over two WCP client pools. The sender pool goes through the ServiceCBServer stub, which
 * looks up the subscriber and forwards the event to the WCP port. The direct pool posts straight
 * to the WCP port, where the manager serves listeners. The tests check the subscriber record the
 * stub keeps, the echoed reply, the error codes for unknown listeners, failing handlers and
 * unknown servlets, unregistering in read-only mode, and direct delivery after registration fails.
 */
package com.adventnet.wms.common.service.callback;

import static org.junit.Assert.*;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.components.net.WCPAPIDispatcher;
import com.adventnet.wms.common.components.net.WCPClientConnPoolConfig;
import com.adventnet.wms.common.components.net.servlet.WCPRequest;
import com.adventnet.wms.common.components.net.servlet.WCPResponse;
import com.adventnet.wms.stubs.ServiceCBServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ServiceCBManager as an application uses it, with the stand-in callback server on loopback.
 */
public class ServiceCBManagerTest
{
	private static final int SERVER_PORT = 18941;
	private static final int WCP_PORT = 18942;
	private static HttpServer server;

	static class EchoListener extends AbsServiceCBListener
	{
		EchoListener(WMSServiceCBConstants.Category category, String name)
		{
			// The product is fixed to chat, and the 4 is what the stub's subscriber record later
			// shows as maxconncbrequest.
			super(category, "chat", name, 1, 4);
		}

		@Override
		public void handle(WMSServiceCBEvent event, ServiceCBResponse response) throws Exception
		{
			// The operation fail makes the handler throw, so a test can see the code that a
			// failing listener produces.
			if ("fail".equals(event.getOpr()))
			{
				throw new Exception("listener failed");
			}
			// A 201 code and an echo of msg show that the reply came from this listener.
			response.setResponseCode("201");
			Hashtable data = new Hashtable();
			data.put("echo", event.getData("msg"));
			response.setResponseData(data);
		}
	}

	@BeforeClass
	public static void start() throws Exception
	{
		server = ServiceCBServer.start(SERVER_PORT, WCP_PORT);
		System.setProperty("wcp.port", "" + WCP_PORT);
		System.setProperty("scbn.adminurl", "http://127.0.0.1:" + SERVER_PORT);
		// A pool of the test's own, for sending events as the messaging server's senders do.
		WCPClientConnPoolConfig sender = new WCPClientConnPoolConfig("sender", "sender", "chat", "sender");
		sender.setAdminURL("http://127.0.0.1:" + SERVER_PORT);
		sender.create();
		// Unlike sender, whose admin URL is the stub, direct targets the WCP port itself, so the
		// same event can reach a listener with or without the stub in between.
		WCPClientConnPoolConfig direct = new WCPClientConnPoolConfig("direct", "direct", "chat", "direct");
		direct.setAdminURL("http://127.0.0.1:" + WCP_PORT);
		direct.create();
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	private static WCPResponse send(String pool, String url, WMSServiceCBEvent event) throws Exception
	{
		WCPRequest request = new WCPRequest(url);
		// The event travels as the form parameter event, which the stub decodes to find the
		// subscriber key.
		request.addParam("event", HttpDataWraper.getString(event));
		return WCPAPIDispatcher.sendRequest(pool, request, null).get();
	}

	private static WMSServiceCBEvent event(WMSServiceCBConstants.Category category, String listener, String opr)
	{
		// The stub matches the event's key against apiname-prd-category-listener, so these values
		// must agree with the registered listener, as in wmsapi-chat-WMS-msgs.
		WMSServiceCBEvent event = new WMSServiceCBEvent(category.getAPIName(), "chat", category.getCategory(), listener);
		event.setOpr(opr);
		event.putData("msg", "hello");
		return event;
	}

	@Test
	public void registeredListenerAnswersCallbacks() throws Exception
	{
		EchoListener listener = new EchoListener(WMSServiceCBConstants.Category.WMS, "msgs");
		assertTrue(ServiceCBManager.registerListener(listener.getCategory(), listener, "build-1"));
		Hashtable subscriber = ServiceCBServer.SUBSCRIBERS.get("wmsapi-chat-WMS-msgs");
		assertEquals("msgs", subscriber.get("listener"));
		// The limit is expected to arrive as the integer 4, not a string.
		assertEquals(4, subscriber.get("maxconncbrequest"));

		WCPResponse response = send("sender", WMSServiceCBConstants.SEND_REQUEST_TO_ALS_URL, event(WMSServiceCBConstants.Category.WMS, "msgs", "post"));
		assertEquals("201", response.getResponseCode());
		assertEquals("hello", ((Hashtable) HttpDataWraper.getObject(response.getResponseData())).get("echo"));
		assertTrue(listener.getLastProcessedTime() > 0);
	}

	@Test
	public void unknownListenersAndFailingHandlersGetErrorCodes() throws Exception
	{
		EchoListener listener = new EchoListener(WMSServiceCBConstants.Category.WMS, "faulty");
		ServiceCBManager.registerListener(listener.getCategory(), listener, "build-1");
		// Expected codes: 602 from the stub for an unregistered key, 501 from the manager for an
		// unknown listener posted directly, 500 when the handler throws, and 404 for an unknown
		// servlet path.
		assertEquals("602", send("sender", WMSServiceCBConstants.SEND_REQUEST_TO_ALS_URL, event(WMSServiceCBConstants.Category.WMS, "ghost", "post")).getResponseCode());
		assertEquals("501", send("direct", WMSServiceCBConstants.SERVICE_CB_API_SERVLET_URL, event(WMSServiceCBConstants.Category.WMS, "ghost", "post")).getResponseCode());
		assertEquals("500", send("sender", WMSServiceCBConstants.SEND_REQUEST_TO_ALS_URL, event(WMSServiceCBConstants.Category.WMS, "faulty", "fail")).getResponseCode());
		assertEquals("404", send("direct", "scn/nosuchservlet", event(WMSServiceCBConstants.Category.WMS, "faulty", "post")).getResponseCode());
	}

	@Test
	public void readOnlyModeUnregisters() throws Exception
	{
		EchoListener listener = new EchoListener(WMSServiceCBConstants.Category.WMS, "readonly");
		// Registered normally first, so the read-only call has a record to remove.
		ServiceCBManager.registerListener(listener.getCategory(), listener, "build-1", false);
		assertTrue(ServiceCBServer.SUBSCRIBERS.containsKey("wmsapi-chat-WMS-readonly"));
		System.setProperty("app.readonly.mode", "true");
		try
		{
			// In read-only mode, registerListener is expected to return true while removing the
			// listener at the stub.
			assertTrue(ServiceCBManager.registerListener(listener.getCategory(), listener, "build-1"));
		}
		finally
		{
			// Cleared in finally, so later tests register normally even if the assertion fails.
			System.clearProperty("app.readonly.mode");
		}
		assertFalse(ServiceCBServer.SUBSCRIBERS.containsKey("wmsapi-chat-WMS-readonly"));
	}

	@Test
	public void unreachableServerStillServesDirectCallbacks() throws Exception
	{
		// Points registration at an address expected to be unreachable, so registerListener
		// returns false; the real URL is restored in finally.
		System.setProperty("scbn.adminurl", "http://127.0.0.1:1");
		EchoListener listener = new EchoListener(WMSServiceCBConstants.Category.PNS, "alerts");
		try
		{
			assertFalse(ServiceCBManager.registerListener(listener.getCategory(), listener, "build-1"));
		}
		finally
		{
			System.setProperty("scbn.adminurl", "http://127.0.0.1:" + SERVER_PORT);
		}
		// The listener is still expected to answer events posted straight to the WCP port.
		assertEquals("201", send("direct", WMSServiceCBConstants.SERVICE_CB_API_SERVLET_URL, event(WMSServiceCBConstants.Category.PNS, "alerts", "post")).getResponseCode());
	}
}
