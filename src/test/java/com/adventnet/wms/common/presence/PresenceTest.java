/*
 * Checks that ContactData reads a pipe-separated string and a JSON array string, and that its
 * toString output can be read back. Also checks that SubscriberData survives a string or list
 * round trip in versions 1 and 2 and rejects version 3.
 */
package com.adventnet.wms.common.presence;

import static org.junit.Assert.*;

import com.adventnet.wms.common.HttpDataWraper;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

public class PresenceTest
{
	@Test
	public void contactDataReadsBothFormsAndRoundTrips()
	{
		// Field order, as the getters show: wmsid, subscribed-until, is-my-contact (1),
		// carries-my-contact (0), name, usage count, email and additional info.
		ContactData piped = new ContactData("chat_7_bob|1700|1|0|Bob|12|bob@example.com|vip");
		assertEquals("chat_7_bob", piped.getSubscribeToWmsid());
		assertEquals(1700L, piped.getSubscribedUntil());
		assertTrue(piped.isMyContact());
		assertFalse(piped.carriesMyContact());
		assertEquals(12L, piped.getUsageCount());
		// Empty trailing fields are expected to read as empty strings, not null.
		ContactData noInfo = new ContactData("chat_7_bob|1700|1|0|Bob|12||");
		assertEquals("", noInfo.getEmailId());
		assertEquals("", noInfo.getAddInfo());

		ContactData listed = new ContactData("[\"chat_7_ann\",\"5\",\"false\",\"true\",\"Ann\",\"3\",\"ann@example.com\",\"x\"]");
		assertTrue(listed.carriesMyContact());
		assertEquals("Ann", listed.getContactName());

		// toString gives a form that the string constructor parses back to the same values.
		ContactData again = new ContactData(piped.toString());
		assertEquals(piped.toString(), again.toString());
		assertEquals("vip", again.getAddInfo());
		assertTrue(again.isMyContact());
		assertEquals(1700L, again.getSubscribedUntil());
	}

	@Test
	public void subscriberDataRoundTripsInBothVersions() throws IOException
	{
		SubscriberData v1 = new SubscriberData(5, true, false, 123456789L);
		// The version 1 toString parses through HttpDataWraper into a list of strings, which the
		// list constructor accepts.
		SubscriberData v1Again = new SubscriberData((ArrayList<String>) HttpDataWraper.getObject(v1.toString()));
		assertEquals(1, v1Again.getSubscriberDataVersion());
		assertEquals(5, v1Again.getPresenceKeyCount());
		assertTrue(v1Again.getIsMyContact());
		assertFalse(v1Again.getCarriesMyContact());
		assertEquals(123456789L, v1Again.getLastModifiedTime());

		SubscriberData v2 = new SubscriberData(70000, false, true, 42L, (byte) 2);
		// Version 2 carries a presence key flag where version 1 carries a count, and it is rebuilt
		// here from getList.
		SubscriberData v2Again = new SubscriberData(v2.getList());
		assertEquals(2, v2Again.getSubscriberDataVersion());
		assertEquals(70000, v2Again.getPresenceKeyFlag());
		assertTrue(v2Again.getCarriesMyContact());
		assertEquals(42L, v2Again.getLastModifiedTime());
		assertEquals(v2.toString(), v2Again.toString());

		try
		{
			// Version byte 3 is expected to make the constructor throw IOException.
			new SubscriberData(1, true, true, 1L, (byte) 3);
			fail();
		}
		catch (IOException expected)
		{
		}
	}
}
