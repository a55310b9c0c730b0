/*
 * Checks how PEX events are built and what they carry once serialized. The first test adds
 * library-property data and headers to a task, turns it into a string and back with
 * HttpDataWraper, and reads the operation, id, data and headers from the result. The second checks
 * request operation strings and cookies, and PEXError codes and messages.
 */
package com.adventnet.wms.common.pex;

import static org.junit.Assert.*;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.WmsService;
import com.adventnet.wms.common.exception.WMSEventException;

import java.util.Hashtable;

import org.junit.Test;

public class PEXEventTest
{
	@Test
	public void eventsCarryLibPropertiesAndXHeaders() throws Exception
	{
		assertTrue(LibProps.initialize("libprops.properties"));
		// A missing file is expected to make initialize return false, and the next load of the
		// real file to succeed again.
		assertFalse(LibProps.initialize("missing.properties"));
		assertTrue(LibProps.initialize("libprops.properties"));
		PEXTask task = new PEXTask(PEXTaskTypes.CHAT_MSG, new Hashtable());
		task.addData("client", new LibProperty("client.version"));
		task.addHeader("X-Trace", "t1");
		// A key starting with an underscore, and a key absent from the loaded properties, are each
		// expected to make addData throw.
		for (String key : new String[] { "_secret", "nosuchkey" })
		{
			try
			{
				task.addData("k", new LibProperty(key));
				fail();
			}
			catch (WMSEventException expected)
			{
			}
		}
		try
		{
			// A header that differs from an existing one only by letter case is expected to be
			// refused.
			task.addHeader("x-trace", "t2");
			fail();
		}
		catch (WMSEventException expected)
		{
		}
		task.setCookie("a=1");
		// The string round trip shows what is sent: o holds the operation, i the id, c the data
		// (the LibProperty resolved to its value), and h the headers, where setCookie lands as
		// Cookie.
		Hashtable sent = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getString(task.getObject()));
		assertEquals("teg@RS:cmsg", sent.get("o"));
		assertEquals(task.getId(), sent.get("i"));
		assertEquals("2.1", ((Hashtable) sent.get("c")).get("client"));
		assertEquals("t1", ((Hashtable) sent.get("h")).get("X-Trace"));
		assertEquals("a=1", ((Hashtable) sent.get("h")).get("Cookie"));
		assertTrue(task.isTask());
	}

	@Test
	public void requestOperationsAndErrors()
	{
		PEXRequest request = new PEXRequest(new WmsService("chat"), "/a", new Hashtable());
		request.setMethod("POST");
		request.addCookie("s", "1");
		assertEquals("req.POST@chat:/a", request.getOperation());
		assertTrue(request.isRequest());
		// addCookie is expected to store name=value followed by a semicolon.
		assertEquals("s=1;", ((Hashtable) request.getObject().get("h")).get("Cookie"));
		// With the extra true argument the operation prefix becomes preq, and with no setMethod
		// the method is GET.
		PEXRequest progressive = new PEXRequest(new WmsService("chat"), "/b", new Hashtable(), true);
		assertEquals("preq.GET@chat:/b", progressive.getOperation());
		assertTrue(progressive.isProgRequest());

		PEXError error = new PEXError(PEXErrorCodes.REMOTE_SERVER_ERROR, "down", 503, "unavailable");
		Hashtable back = (Hashtable) HttpDataWraper.getObject(error.getString());
		// After the round trip, rc holds the status 503 as a string and m holds the message.
		assertEquals("503", new PEXError(back).getObject().get("rc"));
		assertEquals("down", new PEXError(back).getObject().get("m"));
		assertEquals("-1", new PEXError(PEXErrorCodes.NO_CONNECTION).getObject().get("rc"));
		assertEquals("No Active Connection", new PEXError(PEXErrorCodes.NO_CONNECTION).getObject().get("m"));
	}
}
