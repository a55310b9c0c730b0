/*
 * Checks the JSON helpers on nested Hashtable, HashMap and ArrayList trees, on event objects, and
 * on plain or broken text. Each case converts to a string and back and compares the result with
 * what went in.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import com.adventnet.wms.common.components.event.constants.WmsEventStatsConstants;
import com.adventnet.wms.common.service.callback.WMSServiceCBEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;

public class HttpDataWraperTest
{
	/**
	 * Mixes a HashMap, a list holding a string, a number and an empty Hashtable, and a boolean, so
	 * the round trip covers each kind of value.
	 */
	private static Hashtable nested()
	{
		HashMap map = new HashMap();
		map.put("n", 5);
		Hashtable table = new Hashtable();
		table.put("map", map);
		table.put("list", new ArrayList(Arrays.asList("a", 2, new Hashtable())));
		table.put("flag", true);
		return table;
	}

	@Test
	public void nestedTreesRoundTripThroughJSON()
	{
		Hashtable tree = nested();
		Hashtable back = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getString(tree));
		assertEquals(5, ((Hashtable) back.get("map")).get("n"));
		assertEquals(Arrays.asList("a", 2, new Hashtable()), back.get("list"));
		assertEquals(true, back.get("flag"));

		Hashtable copy = (Hashtable) HttpDataWraper.clone(tree);
		assertEquals(back, copy);
		// The clone equals the round-tripped tree yet holds a different list object, so nested
		// containers are copied, not shared.
		assertNotSame(tree.get("list"), copy.get("list"));
		assertEquals("text", HttpDataWraper.clone("text"));

		Hashtable strings = (Hashtable) HttpDataWraper.getObject(HttpDataWraper.getValuesAsString(tree));
		// getValuesAsString is expected to turn the number 5 and the boolean true into "5" and
		// "true".
		assertEquals("5", ((Hashtable) strings.get("map")).get("n"));
		assertEquals("true", strings.get("flag"));
	}

	@Test
	public void eventsRoundTripThroughJSON()
	{
		Hashtable data = new Hashtable();
		data.put("type", "msg");
		WmsEvent event = new WmsEvent(data, WmsEventStatsConstants.EventCreation.HTTP_DATA_WRAPER);
		Hashtable holder = new Hashtable();
		holder.put("event", event);
		assertEquals("{\"event\":{\"type\":\"msg\"}}", HttpDataWraper.getString(holder));
		WmsEvent back = HttpDataWraper.getEvent(HttpDataWraper.getString(event));
		assertEquals(data, back.wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER));

		WMSServiceCBEvent cb = new WMSServiceCBEvent("api", "chat", "WMS", "msgs");
		cb.setOpr("post");
		cb.putData("k", "v");
		WMSServiceCBEvent cbBack = HttpDataWraper.getWMSServiceCBEvent(HttpDataWraper.getString(cb));
		assertEquals("WMS.msgs", cbBack.getEngine());
		assertEquals("api-chat-WMS-msgs", cbBack.getSCNRkey());
		assertEquals("post", cbBack.getOpr());
		assertEquals("v", cbBack.getData("k"));
		// The copy is expected to report the same ctime as the original.
		assertEquals(cb.wrap().get("ctime"), cbBack.wrap().get("ctime"));
	}

	@Test
	public void nonJSONAndBrokenJSON()
	{
		assertEquals("plain words", HttpDataWraper.getObject("plain words"));
		// Broken JSON gives null, while plain text comes back unchanged.
		assertNull(HttpDataWraper.getObject("{\"a\":"));
		assertNull(HttpDataWraper.getObject(null));
		assertNull(HttpDataWraper.getString(null));
		assertEquals("7", HttpDataWraper.getString(7));
		// A JSON null in a table stays as the JSONObject.NULL marker, but when read as an event
		// that key is dropped.
		assertEquals(JSONObject.NULL, ((Hashtable) HttpDataWraper.getObject("{\"a\":null}")).get("a"));
		assertFalse(((Hashtable) HttpDataWraper.getEvent("{\"a\":null,\"b\":1}").wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER)).containsKey("a"));
		try
		{
			// A JSON array cannot become an event and raises ClassCastException.
			HttpDataWraper.getEvent("[1,2]");
			fail();
		}
		catch (ClassCastException expected)
		{
		}
	}
}
