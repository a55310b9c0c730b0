/*
 * Drives PEX end to end against the PEXServer stub on loopback. startServer starts the stub,
 * points the pex.url property at it and installs a connection handler that queues connect,
 * disconnect and message events. Each test hands events to PEX.process with a Recorder and reads
 * the callbacks in the order they arrive. Later tests rely on state left by earlier ones: b
 * connects, c to e reuse that connection, f shuts it and reconnects, and g shuts it again and
 * connects with a credential the stub refuses.
 */
package com.adventnet.wms.common.pex;

import static org.junit.Assert.*;

import com.adventnet.wms.common.WmsService;
import com.adventnet.wms.common.pex.credentials.IAMTicket;
import com.adventnet.wms.common.pex.credentials.WMSAnnonUser;
import com.adventnet.wms.stubs.PEXServer;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * PEX as a caller uses it, against the stand-in PEX server on loopback. The methods run in name
 * order, since PEX holds one connection for the JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PEXTest
{
	private static final int PORT = 18931;
	private static PEXServer server;
	/**
	 * Static and filled only by the connection handler, so an event that one test leaves unread is
	 * the first one the next test reads.
	 */
	private static final LinkedBlockingQueue<Object> CONNECTION = new LinkedBlockingQueue<>();

	/** Records every call as "name" or "name:value" for the test to take in order. */
	static class Recorder implements PEXEventHandler
	{
		/**
		 * Holds strings for progress, complete and timeout calls, but the PEXResponse or PEXError
		 * object itself for success and failure, which the tests cast.
		 */
		final LinkedBlockingQueue<Object> calls = new LinkedBlockingQueue<>();
		public void onProgress(PEXResponse response) { calls.add("progress"); }
		public void onComplete(PEXResponse response, boolean completed) { calls.add("complete:" + completed); }
		public void onSuccess(PEXResponse response) { calls.add(response); }
		public void onFailure(PEXError error) { calls.add(error); }
		/**
		 * Records nothing, so it never appears in the call order that the tests check.
		 */
		public void onBeforeSend(PEXEvent event) { }
		public void onTimeOut(PEXEvent event) { calls.add("timeout"); }

		Object next() throws InterruptedException
		{
			Object call = calls.poll(30, TimeUnit.SECONDS);
			assertNotNull("no callback in time", call);
			return call;
		}

		/** Skips progress calls up to the next other call. */
		Object nextOutcome() throws InterruptedException
		{
			// Keeps taking calls while they are progress and returns the first other call; each
			// take has its own 30 second limit.
			Object call;
			while ("progress".equals(call = next()));
			return call;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = new PEXServer(PORT);
		server.start();
		// The stub's start runs the server on its own thread, so this pause gives it time to bind
		// before a test connects.
		Thread.sleep(500);
		System.setProperty("pex.url", "ws://127.0.0.1:" + PORT + "/pconnect");
		// A long timeout, so only test e, which lowers it, sees a timeout.
		PEX.setEventTimeout(60);
		PEX.setHandler(new PEXConnectionHandler() {
			public void onConnect() { CONNECTION.add("connect"); }
			public void onDisconnect() { CONNECTION.add("disconnect"); }
			public void onMessage(Hashtable response) { CONNECTION.add(response); }
		});
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.stop();
	}

	private static Object nextConnectionEvent() throws InterruptedException
	{
		Object event = CONNECTION.poll(30, TimeUnit.SECONDS);
		assertNotNull("no connection event in time", event);
		return event;
	}

	private static Hashtable chat(String text)
	{
		Hashtable data = new Hashtable();
		data.put("msg", text);
		return data;
	}

	@Test
	public void a_processBeforeConnectingIsRefused() throws Exception
	{
		try
		{
			// Runs before any init and expects code 101.
			PEX.process(new PEXTask(PEXTaskTypes.CHAT_MSG, chat("hi")), new Recorder());
			fail();
		}
		catch (PEXException e)
		{
			assertEquals(101, e.getCode());
		}
	}

	@Test
	public void b_chatTaskIsAnsweredAndAcked() throws Exception
	{
		// A start that fails before connecting leaves PEX free for the next one.
		try
		{
			PEX.init(null, null);
			fail();
		}
		catch (NullPointerException e)
		{
		}
		// The test expects the connection to reach the loopback stub named by pex.url, not this
		// unresolvable address.
		PEX.init("ws://unused.invalid/pconnect", new IAMTicket("ticket-1"));
		assertEquals("connect", nextConnectionEvent());
		// The stub's greeting carries no eid, so it reaches the connection handler's onMessage
		// rather than any event handler.
		assertEquals("connected", ((Hashtable) nextConnectionEvent()).get("msg"));
		assertTrue(PEX.getConnectionTime() < 60000);

		// A reply this long reaches the client in several frames, which the socket joins.
		StringBuilder text = new StringBuilder();
		// 20000 repetitions of six characters give a 120000 character message.
		for (int i = 0; i < 20000; i++)
		{
			text.append("hello ");
		}
		PEXTask task = new PEXTask(PEXTaskTypes.CHAT_MSG, chat(text.toString()));
		Recorder handler = new Recorder();
		PEX.process(task, handler);
		// A task reply is expected to give one progress call, then success, then complete:true.
		assertEquals("progress", handler.next());
		PEXResponse response = (PEXResponse) handler.next();
		assertEquals("complete:true", handler.next());
		Hashtable res = (Hashtable) response.get();
		assertEquals("cmsg", res.get("task"));
		assertEquals(text.toString(), ((Hashtable) res.get("data")).get("msg"));
		assertSame(response, task.getResponse());
		Thread.sleep(500);
		// The pause lets the client's ack (a message with an s field, which the stub records)
		// reach the server.
		assertFalse(server.acks.isEmpty());

		try
		{
			// Processing the same, already answered task again is expected to fail with code 107.
			PEX.process(task, handler);
			fail();
		}
		catch (PEXException e)
		{
			assertEquals(107, e.getCode());
		}
	}

	@Test
	public void c_requestAndProgressiveRequest() throws Exception
	{
		PEXRequest request = new PEXRequest(new WmsService("chat"), "/api/v1/x", chat("one"));
		request.setMethod("POST");
		Recorder handler = new Recorder();
		PEX.process(request, handler);
		Hashtable res = (Hashtable) ((PEXResponse) handler.nextOutcome()).get();
		assertEquals("POST", res.get("method"));
		assertEquals("chat", res.get("prd"));
		assertEquals("/api/v1/x", res.get("url"));

		PEXRequest progressive = new PEXRequest(new WmsService("chat"), "/api/v1/y", chat("two"), true);
		Recorder progHandler = new Recorder();
		PEX.process(progressive, progHandler);
		// The stub cuts the reply text into pieces of length / 3 + 1 characters, so a 90 character
		// reply is sent as 31, 31 and 28 characters; each piece gives one progress call before the
		// single success call.
		assertEquals("progress", progHandler.next());
		assertEquals("progress", progHandler.next());
		assertEquals("progress", progHandler.next());
		PEXResponse whole = (PEXResponse) progHandler.next();
		// getList returns the joined pieces parsed as one Hashtable.
		Hashtable all = (Hashtable) whole.getList();
		assertEquals("/api/v1/y", all.get("url"));
		assertEquals("two", ((Hashtable) all.get("data")).get("msg"));
		assertSame(whole, progressive.getResponse());
	}

	@Test
	public void d_unsupportedOperationFails() throws Exception
	{
		// The stub answers an operation it does not know with rs -1 and an err object carrying
		// code 102.
		PEXEvent event = new PEXEvent(PEXTypes.UN_SUPPORTED, "x") {
			protected String getOperation() { return "nosuch@op"; }
		};
		Recorder handler = new Recorder();
		PEX.process(event, handler);
		PEXError error = (PEXError) handler.next();
		assertEquals("102", error.getObject().get("c"));
		// onFailure is followed by complete:false.
		assertEquals("complete:false", handler.next());
	}

	@Test
	public void e_heldReplyTimesOut() throws Exception
	{
		// The test expects hold to keep the stub's reply back until resume, so the one-unit
		// timeout fires first.
		PEX.setEventTimeout(1);
		PEX.hold();
		Recorder handler = new Recorder();
		PEX.process(new PEXTask(PEXTaskTypes.CHAT_MSG, chat("late")), handler);
		assertEquals("timeout", handler.next());
		// PEX drops the event just after onTimeOut returns.
		Thread.sleep(500);
		PEX.resume();
		// Restored because the setting is shared with tests f and g.
		PEX.setEventTimeout(60);
		// The late reply finds no event, so nothing more reaches the handler.
		assertNull(handler.calls.poll(2, TimeUnit.SECONDS));
	}

	@Test
	public void f_shutDownThenReconnect() throws Exception
	{
		// shutDown is expected to fire onDisconnect, and reconnect to open a new connection that
		// the stub greets again.
		PEX.shutDown();
		assertEquals("disconnect", nextConnectionEvent());
		PEX.reconnect();
		assertEquals("connect", nextConnectionEvent());
		assertEquals("connected", ((Hashtable) nextConnectionEvent()).get("msg"));
		Recorder handler = new Recorder();
		PEX.process(new PEXTask(PEXTaskTypes.CHAT_MSG, chat("again")), handler);
		assertTrue(handler.nextOutcome() instanceof PEXResponse);
	}

	@Test
	public void g_refusedCredentialDisconnects() throws Exception
	{
		PEX.shutDown();
		assertEquals("disconnect", nextConnectionEvent());
		WMSAnnonUser nobody = new WMSAnnonUser(null, "guest");
		PEX.init(null, nobody);
		// Any number of connect events may arrive before the stub closes the socket; the first
		// other event must be disconnect.
		Object event;
		while ("connect".equals(event = nextConnectionEvent()));
		assertEquals("disconnect", event);
	}
}
