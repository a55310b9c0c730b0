/*
 * Loads stat key definitions, starts StatsDB for product chat against the StatsServer stub, and
 * checks each kind of key. Instant keys reach the stub's database at once. Sampled and range keys
 * gather in getStats, and unknown or malformed keys are counted under statsdberror. Method-call
 * stats reach their own database, and an accumulated key is summed and written once by the
 * collector. awaitLine polls the stub, so assertions can wait for writes that happen on other
 * threads.
 */
package com.adventnet.wms.common.stats.influx;

import static org.junit.Assert.*;

import com.adventnet.wms.common.instrumentation.MethodCallStatsCounter;
import com.adventnet.wms.common.stats.influx.conf.StatsConf;
import com.adventnet.wms.stubs.StatsServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * StatsDB as the library's callers use it, shipping to the stand-in stats server on loopback. The
 * methods run in name order, since StatsDB is initialised once for the JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StatsDBTest
{
	private static final int PORT = 18951;
	private static HttpServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		server = StatsServer.start(PORT);
		Hashtable<String, String> defs = new Hashtable<>();
		// Each definition is a header, then tag names, string field names and value names; the
		// fifth header entry is true for the keys the tests expect written at once. chat_sampled
		// adds 60000 as the seventh header entry, and chat_latency adds the ranges 10, 100 and
		// 1000 as the sixth.
		defs.put("chat_instant", "[[\"qos\",\"db_instant\",\"\",\"chat_msgs\",true,,,,,true],[\"prd\",\"room\"],[\"sender\"],[\"count\"]]");
		defs.put("chat_total", "[[\"qos\",\"db_total\",\"\",\"chat_total\",false],[\"prd\",\"room\"],[\"sender\"],[\"count\"]]");
		defs.put("chat_sampled", "[[\"qos\",\"db_sampled\",\"\",\"chat_sampled\",false,null,60000],[\"prd\"],[],[\"count\"]]");
		defs.put("chat_latency", "[[\"qos\",\"db_latency\",\"\",\"chat_latency\",false,[10,100,1000]],[\"prd\"],[],[\"count\"]]");
		assertTrue(StatsConf.loadStatsKeyDef(defs));
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	private static String awaitLine(String database, String part, long millis) throws InterruptedException
	{
		// Checks the stub's lines every 200 ms until the time runs out and returns the first line
		// that contains part.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(200))
		{
			for (String line : StatsServer.lines(database))
			{
				if (line.contains(part))
				{
					return line;
				}
			}
		}
		fail("no line with " + part + " in " + database + ": " + StatsServer.lines(database));
		return null;
	}

	private static Object[] entry(String statKey, Object... tags)
	{
		// Entries are keyed by Arrays.toString of the tag values, as in [chat, <10].
		return (Object[]) StatsDB.getStats(statKey).get(Arrays.toString(tags));
	}

	@Test
	public void a_initializeNeedsSeeds()
	{
		System.clearProperty("stats.seeds");
		// Without stats.seeds, initialize returns false; the seed host:port then points at the
		// stub.
		assertFalse(StatsDB.initialize("chat"));
		System.setProperty("stats.seeds", "127.0.0.1:" + PORT);
		assertTrue(StatsDB.initialize("chat"));
	}

	@Test
	public void b_instantKeyIsWrittenAtOnce() throws Exception
	{
		StatsDB.addData("chat_instant", "chat", "room 1", "bob", 3);
		String line = awaitLine("db_instant", "chat_msgs,", 10000);
		// Expects the space in the tag value room 1 to be escaped as room\ 1, sender as a quoted
		// string field, count as a number, and a 19-digit timestamp.
		assertTrue(line, line.matches("chat_msgs,prd=chat,room=room\\\\ 1 sender=\"bob\",count=3 \\d{19}"));
	}

	@Test
	public void c_sampledAndRangeKeysGatherPerBucketAndRange()
	{
		StatsDB.addData("chat_sampled", "chat", 2);
		StatsDB.addData("chat_sampled", "chat", 5);
		ConcurrentHashMap buckets = StatsDB.getStats("chat_sampled");
		// Buckets are keyed by current millis / 60000, so 120000500 ms gives 2000; if the minute
		// turned after the adds, the previous bucket is used.
		String bucket = "" + System.currentTimeMillis() / 60000;
		if (!buckets.containsKey(bucket))
		{
			bucket = "" + (Long.parseLong(bucket) - 1);
		}
		// Index 1 of the entry holds the sum, 2 + 5 = 7, as a Long.
		assertEquals(7L, ((Object[]) ((ConcurrentHashMap) buckets.get(bucket)).get("[chat]"))[1]);

		StatsDB.addData("chat_latency", "chat", 5);
		StatsDB.addData("chat_latency", "chat", 50);
		StatsDB.addData("chat_latency", "chat", 99.5);
		StatsDB.addData("chat_latency", "chat", 100);
		StatsDB.addData("chat_latency", "chat", 5000);
		// With ranges 10, 100 and 1000: 5 counts as <10, 50 and 99.5 as 10-100, 100 as 100-1000 (a
		// lower bound is included) and 5000 as 1000+; index 2 holds the count.
		assertEquals(1L, entry("chat_latency", "chat", "<10")[2]);
		assertEquals(2L, entry("chat_latency", "chat", "10-100")[2]);
		assertEquals(1L, entry("chat_latency", "chat", "100-1000")[2]);
		assertEquals(1L, entry("chat_latency", "chat", "1000+")[2]);
	}

	@Test
	public void d_unknownAndMalformedKeysAreCounted()
	{
		StatsDB.addData("no_such_key", "chat", 1);
		// An undefined key is counted under statsdberror, tagged with the key, the reason, the
		// product and STATS_ERROR, and index 4 holds the count.
		assertEquals(1, ((Number) entry("statsdberror", "no_such_key", "statKey_not_defined", "chat", StatsDB.STATS_ERROR)[4]).intValue());

		Hashtable<String, String> defs = new Hashtable<>();
		// Only a header and tag names are given; initialize is run again so the new definition is
		// read, and it is left out of getStatKeys with a StatsKey_NotInitialized error recorded.
		defs.put("chat_broken", "[[\"qos\",\"db\",\"\",\"chat_broken\",false],[\"prd\"]]");
		StatsConf.loadStatsKeyDef(defs);
		StatsDB.initialize("chat");
		assertFalse(StatsDB.getStatKeys().contains("chat_broken"));
		assertNotNull(entry("statsdberror", "chat_broken", "StatsKey_NotInitialized", "chat", StatsDB.STATS_ERROR));
	}

	@Test
	public void e_methodCallStatsNameTheMethod() throws Exception
	{
		Hashtable<String, String> defs = new Hashtable<>();
		defs.put("bci_api_hits", "[[\"bci\",\"db_bci\",\"\",\"bci_api_hits\",true],[\"api\",\"prd\",\"repo\",\"blog\",\"component\",\"class\",\"method\"],[\"serverip\",\"line\"],[\"hits\",\"duration\",\"count\"]]");
		StatsConf.loadStatsKeyDef(defs);
		StatsDB.initialize("chat");
		MethodCallStatsCounter.addApiHitsStats("WMSAPI", "repo", "comp", "Chat", "sendMessage", "42", 2, 30L, 1);
		String line = awaitLine("db_bci", "method=sendMessage", 10000);
		// The 2, 30 and 1 passed above reappear as the hits, duration and count fields.
		assertTrue(line, line.contains(",hits=2,duration=30,count=1 "));
	}

	@Test
	public void f_accumulatedKeyIsSummedOnTheCollectorsPass() throws Exception
	{
		StatsDB.addData("chat_total", "chat", "r", "bob", 2);
		StatsDB.addData("chat_total", "chat", "r", "ann", 5);
		// The long wait covers the collector's pass; both adds share prd=chat and room=r, so they
		// are summed to 2 + 5 = 7, and the later sender, ann, is kept.
		String line = awaitLine("db_total", "chat_total,", 75000);
		assertTrue(line, line.startsWith("chat_total,prd=chat,room=r sender=\"ann\",count=7 "));
		// A single line shows that the two adds were merged rather than written separately.
		assertEquals(1, StatsServer.lines("db_total").size());
	}
}
