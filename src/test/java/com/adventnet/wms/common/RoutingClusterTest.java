/*
 * Checks that a routing cluster picks the same server for a key whether members come as an ips_v1
 * list of name@value entries or as an ips table, and how it picks backup, alternate and random
 * servers with three members, one or none.
 */
package com.adventnet.wms.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;

public class RoutingClusterTest
{
	private static RoutingCluster listForm()
	{
		Hashtable details = new Hashtable();
		details.put("rcv", "7");
		details.put("crange", "1000000000");
		details.put("ips_v1", new ArrayList(Arrays.asList("10.0.0.1@20", "10.0.0.2@20", "10.0.0.3@20")));
		return new RoutingCluster(details);
	}

	@Test
	public void keysLandOnTheSameMemberInBothForms()
	{
		RoutingCluster cluster = listForm();
		Hashtable ips = new Hashtable();
		ips.put("10.0.0.1", "20");
		ips.put("10.0.0.2", "20");
		ips.put("10.0.0.3", "20");
		Hashtable details = new Hashtable();
		details.put("rcv", "7");
		details.put("crange", "1000000000");
		details.put("ips", ips);
		RoutingCluster tableForm = new RoutingCluster(details);

		HashSet<String> used = new HashSet<>();
		// Across 200 keys each lookup must repeat, agree between the two forms and, taken
		// together, reach all three members.
		for (int i = 0; i < 200; i++)
		{
			String server = cluster.getServer("user" + i);
			assertTrue(cluster.isMember(server));
			assertEquals(server, cluster.getServer("user" + i));
			assertEquals(server, tableForm.getServer("user" + i));
			used.add(server);
		}
		assertEquals(3, used.size());
		assertTrue(cluster.isSameVersion(tableForm));
		assertEquals(3, cluster.getAvailableNodesCount());
	}

	@Test
	public void backupAlternateAndRandomServers()
	{
		RoutingCluster cluster = listForm();
		// The backup of the second member is the first, and of the first it is the third, as if
		// stepping back through the list and wrapping.
		assertEquals("10.0.0.1", cluster.getBackupServer("10.0.0.2"));
		assertEquals("10.0.0.3", cluster.getBackupServer("10.0.0.1"));
		assertEquals("10.0.0.2", cluster.getAlternateServer("10.0.0.3"));
		assertTrue(cluster.isMember(cluster.getRandomServer()));

		Hashtable details = new Hashtable();
		details.put("crange", "100");
		details.put("ips_v1", new ArrayList(Arrays.asList("solo@2")));
		RoutingCluster single = new RoutingCluster(details);
		// A lone member is its own backup and random pick; an empty list gives null for both
		// lookups below.
		assertEquals("solo", single.getBackupServer("solo"));
		assertEquals("solo", single.getRandomServer());

		details.put("ips_v1", new ArrayList());
		RoutingCluster empty = new RoutingCluster(details);
		assertNull(empty.getServer("k"));
		assertNull(empty.getBackupServer("k"));
	}
}
