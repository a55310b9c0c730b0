/*
 * Checks the unique-id generator, small WCPUtil helpers, and the counted lock objects of
 * LockManager.
 */
package com.adventnet.wms.common.components.net.util;

import static org.junit.Assert.*;

import com.adventnet.wms.common.LockManager;

import java.util.HashSet;

import org.junit.Test;

public class WCPUtilTest
{
	@Test
	public void uniqueIdsCarryTheMaskAndDiffer() throws Exception
	{
		HashSet<Long> ids = new HashSet<>();
		for (int i = 0; i < 1000; i++)
		{
			long id = WCPSessionIDGenerator.getUniqueId();
			// Every id is expected to carry 5 in its top four bits, read by the unsigned shift by
			// 60.
			assertEquals(0x5L, id >>> 60);
			ids.add(id);
			assertTrue(WCPSessionIDGenerator.generateUniqueID() >= 0);
			assertTrue(WCPSessionIDGenerator.getUUID() >= 0);
		}
		assertEquals(1000, ids.size());

		// The counter field of as many ids as it has values holds each value once.
		HashSet<Long> counts = new HashSet<>();
		// 65536 ids must give 65536 distinct low 16 bits, so that field runs its full range
		// without repeats.
		for (int i = 0; i < 65536; i++)
		{
			counts.add(WCPSessionIDGenerator.generateUniqueID() & 0xFFFF);
		}
		assertEquals(65536, counts.size());
	}

	@Test
	public void helpersAndLocks()
	{
		assertTrue(WCPUtil.isNull(" null "));
		assertTrue(WCPUtil.isNull(null));
		assertFalse(WCPUtil.isNull("NULL"));
		assertEquals(12L, WCPUtil.parseLong("12", 5));
		assertEquals(5L, WCPUtil.parseLong("12x", 5));
		assertTrue(WCPUtil.isValidServingMode("Rw"));
		assertFalse(WCPUtil.isValidServingMode("rx"));
		assertSame(WCPUtil.getObjLock("10.0.0.1"), WCPUtil.getObjLock("10.0.0.1"));
		WCPUtil.releaseObjLock("10.0.0.1");
		WCPUtil.releaseObjLock("10.0.0.1");

		LockManager locks = new LockManager();
		Object first = locks.lock("a");
		assertSame(first, locks.lock("a"));
		locks.lock("b");
		assertEquals(2, locks.getMax());
		locks.release("a");
		// a was locked twice, so one release leaves it held and the count at 2; releasing a again
		// and b empties the manager, and the next lock of a is a new object.
		assertEquals(2, locks.size());
		locks.release("a");
		locks.release("b");
		assertEquals(0, locks.size());
		assertNotSame(first, locks.lock("a"));
	}
}
