/*
 * Tests string and time helpers: comma lists, size and escape formatting, in-place buffer
 * replacement, protocol defaulting and time-zone conversion. The time-zone test sets the JVM
 * default zone to UTC and restores it in finally, because the Calendar objects that read the
 * results use the default zone.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class CommonUtilTest
{
	@Test
	public void commaListsAddRemoveAndSplit()
	{
		String list = CommonUtil.addList("c", "a,b");
		// Adding c to a,b is checked through getHash, so the expected three entries are counted
		// whatever their order.
		assertEquals(3, CommonUtil.getHash(list).size());
		assertEquals("a,b", CommonUtil.addList("", "a,b"));
		assertEquals("c", CommonUtil.addList("c", null));
		assertFalse(CommonUtil.getHash(CommonUtil.removeList(list, "b")).containsKey("b"));
		// Entries are expected to be trimmed and split on the newline as well as on commas, while
		// the inner space in "b c" survives.
		assertEquals(Arrays.asList("a", "b c", "d"), CommonUtil.getList(" a ,b c,\nd"));
		assertEquals(Arrays.asList("a", "b"), CommonUtil.split("a;b", ";"));
		assertTrue(CommonUtil.split(null).isEmpty());
		assertEquals("a", CommonUtil.trim("a,a"));
		assertEquals("1-2-3", CommonUtil.join("-", new ArrayList(Arrays.asList(1, 2, 3))));
		assertEquals("", CommonUtil.join("-", new ArrayList()));
	}

	@Test
	public void textHelpers()
	{
		assertEquals("512 Bytes", CommonUtil.getMemSize(512));
		// 1536 / 1024 = 1.5, so the KB unit is shown with one decimal.
		assertEquals("1.5 KB", CommonUtil.getMemSize(1536));
		assertEquals("2.0 GB", CommonUtil.getMemSize(2L * 1073741824L));
		assertEquals("&lt;b a=&quot;1&quot;&gt;&amp;&#39;", CommonUtil.escapeHTML("<b a=\"1\">&'"));
		assertEquals(" ", CommonUtil.escapeHTML(" "));
		assertEquals("a\\nb\\\\\\\"\\'", CommonUtil.escape("a\nb\\\"'"));
		StringBuffer sb = new StringBuffer("aaa");
		// Each of the three a's becomes aa, giving six, and inserted text is not replaced again.
		CommonUtil.stringBufferReplaceAll(sb, "a", "aa");
		assertEquals("aaaaaa", sb.toString());
		assertEquals("http://host", CommonUtil.getDomainWithProtocol("host"));
		assertEquals("https://host", CommonUtil.getDomainWithProtocol("https://host"));
	}

	@Test
	public void timeZonesConvertWallClocks()
	{
		TimeZone saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try
		{
			Calendar utc = Calendar.getInstance();
			utc.clear();
			utc.set(2026, Calendar.MARCH, 1, 10, 0, 0);
			Calendar shown = Calendar.getInstance();
			shown.setTime(CommonUtil.convertTimeZone(utc.getTimeInMillis(), "UTC", "Asia/Kolkata"));
			// Kolkata is 5h30m ahead of UTC, so 10:00 UTC shows as 15:30.
			assertEquals(15, shown.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, shown.get(Calendar.MINUTE));
			shown.setTime(CommonUtil.convertTimeZone(utc.getTimeInMillis(), "Asia/Kolkata"));
			assertEquals(15, shown.get(Calendar.HOUR_OF_DAY));
			shown.setTime(CommonUtil.convertTimeZone(utc.getTimeInMillis(), "Asia/Kolkata", "UTC"));
			assertEquals(4, shown.get(Calendar.HOUR_OF_DAY));
			assertEquals(30, shown.get(Calendar.MINUTE));
			// 10:00 read as Kolkata's wall clock is 04:30 UTC.
			assertEquals(utc.getTimeInMillis() - 19800000L, CommonUtil.getTimeZoneMillis(utc.getTimeInMillis(), "Asia/Kolkata") / 1000 * 1000);
		}
		finally
		{
			TimeZone.setDefault(saved);
		}
	}
}
