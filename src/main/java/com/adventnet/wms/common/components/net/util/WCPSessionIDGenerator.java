package com.adventnet.wms.common.components.net.util;

import com.adventnet.wms.common.WmsUIDGenerator;
import com.adventnet.wms.common.exception.WMSException;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public class WCPSessionIDGenerator extends WmsUIDGenerator
{
	private static final Logger LOGGER = Logger.getLogger(WCPSessionIDGenerator.class.getName());

	/**
	 * The top nibble 0x5 sets bits 62 and 60. OR-ing it in leaves every other bit of the base id
	 * as it was.
	 */
	private static long mask	=	0x5000000000000000L;

	private static final int MAX_COUNTER = 65535;
	
	private static AtomicInteger counter = new AtomicInteger(0);

	/**
	 * Returns the unique id of WmsUIDGenerator with the mask bits set.
	 */
	public static Long getUniqueId() throws WMSException {
		// Only the mask bits are forced on. Any bits the base id already had set stay set.
		return (WmsUIDGenerator.getUniqueId() | mask);
	}

	public static long getUUID() {
		long uuid = UUID.randomUUID().getMostSignificantBits();

		// Clears the sign bit so the value returned is never negative.
		uuid = uuid & 0x7FFFFFFFFFFFFFFFL;

		return uuid;
	}

	public static long getProcessID() {
		String name = ManagementFactory.getRuntimeMXBean().getName();

		// The runtime name is usually "pid@host", so the text before '@' is parsed. A non-numeric
		// prefix throws NumberFormatException.
		return Long.parseLong(name.split("@")[0]);
	}

	public static long getMachineID() {
		try {
			InetAddress ip = InetAddress.getLocalHost();

			// The int hash code is widened to long, so a negative hash stays negative here.
			return ip.hashCode();
		} catch (UnknownHostException ex) {
			// If the local host can't be resolved, a random non-negative value is used instead.
			return (long)(Math.random() * Long.MAX_VALUE);
		}
	}

	public static long generateUniqueID() {

		// Combines 16 random UUID bits, 16 time bits, machine id, process id and a 16-bit counter,
		// each in bits of its own; the sign bit is cleared

		UUID uuid = UUID.randomUUID();

		long randomBits = uuid.getMostSignificantBits();
		long processId = getProcessID() & 0xFF; // 8 bits
		long machineId = getMachineID() & 0xFF; // 8 bits
		long timeBits = System.currentTimeMillis() & 0xFFFF; // 16 bits
		// The count is cut to 16 bits, so callers see 0 to 65535.
		int count = counter.getAndIncrement() & 0xFFFF; // 16 bits

		// After 65535 has been handed out, the count restarts at 0, unless another thread has
		// taken the next value already; the 16-bit cut keeps the count going then.
		if (count == MAX_COUNTER) {
			counter.compareAndSet(MAX_COUNTER + 1, 0);
		}

		long value = ((randomBits << 48) |
						(timeBits << 32) |
						(machineId << 24) |
						(processId << 16) |
						count);

		// Clears the sign bit so the id is never negative.
		value = value & 0x7FFFFFFFFFFFFFFFL;

		return value;
	}
}
