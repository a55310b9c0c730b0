/*
 * Tests the push payload: values set on a GroupUnsPush and its IOS part appear in getHash under
 * flat keys such as IOS.title, long messages are cut, and additional info is checked against
 * per-platform size limits.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class UnsPushTest
{
	private static String text(int length)
	{
		return "x".repeat(length);
	}

	@Test
	public void groupPushCarriesMessageKeysAndCustomProperties()
	{
		GroupUnsPush push = new GroupUnsPush("hello");
		push.setReferenceID("rf1");
		push.setSoundAlgo(SoundAlgo.BROWSER_DETECT);
		// The inner IOS object belongs to this push, so values set on it show up in the outer
		// push's hash.
		UnsPush.IOS ios = push.new IOS();
		ios.setTitle("Title");
		ios.enableBackgroundAppRefresh();
		Hashtable props = new Hashtable();
		props.put("u1", new CustomUnsProperties("ding.caf", 3));
		// A null sound file and a negative badge are expected to leave u2's entry empty.
		props.put("u2", new CustomUnsProperties(null, -1));
		push.setCustomUnsPushProps(props);
		push.setHighPriority();

		Hashtable hash = push.getHash();
		assertEquals("hello", hash.get("msg"));
		assertEquals("rf1", hash.get("rfid"));
		assertEquals("2", hash.get("soundalgo"));
		assertEquals("Title", hash.get("IOS.title"));
		assertEquals("true", hash.get("IOS.bgAppRefresh"));
		assertEquals("2", hash.get("priority"));
		Hashtable custom = (Hashtable) hash.get("customunspush");
		assertEquals(3, ((Hashtable) custom.get("u1")).get("custombadge"));
		assertEquals("ding.caf", ((Hashtable) custom.get("u1")).get("soundfile"));
		assertTrue(((Hashtable) custom.get("u2")).isEmpty());
		// Priority is "0" unless setHighPriority is called, which gives "2".
		assertEquals("0", new GroupUnsPush("m").getHash().get("priority"));
	}

	@Test
	public void longMessagesAreCut()
	{
		assertEquals(text(150), new UnsPush(text(150)).getHash().get("msg"));
		// The cut is at 150 characters plus "...", so 151 x's become 150 x's and three dots.
		assertEquals(text(150) + "...", new UnsPush(text(151)).getHash().get("msg"));
		// 100 two-byte chars are 200 bytes but only 100 chars: not cut.
		assertEquals("é".repeat(100), new UnsPush("é".repeat(100)).getHash().get("msg"));
	}

	@Test
	public void additionalInfoKeepsEachPlatformsLimit()
	{
		UnsPush push = new UnsPush("m");
		Hashtable info = new Hashtable();
		info.put("k", "v");
		assertEquals(1, push.setAdditionalInfo(info));
		assertEquals(info, push.getAdditionalInfo());
		assertEquals(0, push.setAdditionalInfo(null));

		// 1600 bytes are 64 over the common and iOS limit.
		String big = text(1600);
		// With a 1536-byte limit the result is 1536 - 1600 = -64, and IOS.addInfo stays unset, as
		// checked below.
		assertEquals(-64, push.new IOS().setAdditionalInfo(big));
		assertEquals(-64, push.checkAdditionalInfoSize(big));
		// Android allows 3072 bytes, so 1600 fits and returns 1, while 3073 bytes give -1.
		assertEquals(1, push.new Android().setAdditionalInfo(big));
		assertEquals(3072 - 1600, push.new Android().checkAdditionalInfoSize(big));
		assertEquals(-1, push.new Android().setAdditionalInfo(text(3073)));
		assertEquals(big, push.getHash().get("AND.addInfo"));
		assertNull(push.getHash().get("IOS.addInfo"));
	}
}
