package com.adventnet.wms.common;

import com.adventnet.wms.common.exception.WMSException;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids unique within this JVM: the start time in millis followed by a running count. The top four
 * bits stay clear, so subclasses can OR their own nibble in.
 */
public class WmsUIDGenerator
{
	/**
	 * E.g. a start time of 1000 ms seeds 4096000, so the first id is 4096001.
	 */
	private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() << 12);

	public static Long getUniqueId() throws WMSException
	{
		// The mask clears the top four bits.
		return LAST.incrementAndGet() & 0x0FFFFFFFFFFFFFFFL;
	}
}
