/*
 * Checks that a sorted-list checksum ignores insertion order and repeated values, stays the same
 * when read twice, and equals the checksum of the same values passed as varargs, where a null
 * argument changes nothing.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChecksumTest
{
	@Test
	public void sortedListChecksumIgnoresOrderAndIsStable() throws Exception
	{
		CRCGenerator first = new CRCGenerator();
		first.addListValue("b");
		first.addListValue("a");
		CRCGenerator second = new CRCGenerator();
		second.addListValue("a");
		second.addListValue("b");
		second.addListValue("a");
		long sum = first.getSortedListCheckSum();
		assertEquals(sum, second.getSortedListCheckSum());
		assertEquals(sum, first.getSortedListCheckSum());
		assertEquals(sum, CRCGenerator.getVarCheckSum("a", "b"));
		assertEquals(sum, CRCGenerator.getVarCheckSum("a", null, "b"));
	}
}
