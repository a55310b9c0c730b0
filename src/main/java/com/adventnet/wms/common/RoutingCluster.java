/*
 * Maps keys to server nodes with a consistent-hash ring. Each node gets its configured number of
 * points, placed at the MD5 hash of the node name plus the replica index, taken modulo crange.
 * getServer picks the first point at or after the key's hash. Node names are also kept in sorted
 * order, so getBackupServer and getAlternateServer can pick the node just before a given name,
 * wrapping around. All state is built in the constructor and only read afterwards.
 */
package com.adventnet.wms.common;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RoutingCluster {

	private String version;
	
	private int crange;
	
	private ArrayList <String> serverlist = new ArrayList<String>();

	private SortedMap<Integer,String> circle = new TreeMap<Integer,String>();
	
	private SortedMap<String, String> servers = new TreeMap<String, String>();
	
	/**
	 * The details table needs "crange" as a numeric string. It then takes "ips_v1", a list of
	 * "node@replicas" entries, or else "ips", a Hashtable from node name to replica count as a
	 * string. For example, "n1@3" places points for "n10", "n11" and "n12". When two points land
	 * on the same hash, the node placed later takes the slot.
	 */
	public RoutingCluster(Hashtable details)
	{
		version=(String)details.get("rcv");
		crange=new Integer((String)details.get("crange"));

		ArrayList iplist=(ArrayList)details.get("ips_v1");
		if(iplist!=null)
		{
			for(Iterator itr=iplist.iterator();itr.hasNext();)
			{
				String key=(String)itr.next();

				String[] keyVal=key.split("@");
				String node=keyVal[0];
				servers.put(node, "");
				int replicas=new Integer(keyVal[1]);
				for(int i=0;i<replicas;i++) 
				{
					circle.put(getHashCode(node+i),node);
				}
			}
		}
		else
		{
			Hashtable ips=(Hashtable)details.get("ips");
			for(Enumeration e = ips.keys(); e.hasMoreElements();)
			{
				String node=(String)e.nextElement();
				servers.put(node, "");
				int replicas=new Integer((String)ips.get(node));
				for(int i=0;i<replicas;i++) 
				{
					circle.put(getHashCode(node+i),node);
				}
			}
		}
		serverlist = new ArrayList(servers.keySet());
		System.out.println(" rcv :"+circle+" servers :"+servers);
	}

	private Integer getHashCode(String value)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5"); 
			md.update( value.getBytes() ); 
			// The digest is read as a positive BigInteger, and its low 32 bits are taken, made
			// absolute, and reduced modulo crange, so ring positions fall below crange.
			return ( Math.abs(new BigInteger(1, md.digest()).intValue()) % crange );
		}
		catch(Exception e)
		{
			// This fallback value is not reduced modulo crange.
			return value.hashCode();
		}
	}

	public String getServer(String key) 
	{
		if (circle.isEmpty())
		{
			return null;
		}
		int hashCode = getHashCode(key);

		// tailMap holds the points at or after the hash, and if there are none the search wraps to
		// the first point. For example, with points {10,40,70}, hash 50 maps to 70 and hash 80
		// maps to 10.
		if (!circle.containsKey(hashCode))
		{
			SortedMap<Integer,String> tailMap = circle.tailMap(hashCode);
			if(tailMap.isEmpty())
			{
				hashCode=circle.firstKey();
			}
			else
			{
				hashCode=tailMap.firstKey();
			}
		}
		return circle.get(hashCode);
	}
	
	/**
	 * headMap holds only the names strictly before server, and server need not be a member. For
	 * example, with {a,b,c}, the backup for b is a, and the backup for a wraps to c.
	 * getAlternateServer below uses the same steps.
	 */
	public String getBackupServer(String server)
	{
		if (servers.isEmpty())
		{
			return null;
		}
		
		SortedMap<String, String> headMap = servers.headMap(server);
		if(headMap.isEmpty())
		{
			return servers.lastKey();
		}
		return headMap.lastKey();
	}
	
	public String getAlternateServer(String server)
	{
		if (servers.isEmpty())
		{
			return null;
		}
		
		SortedMap<String, String> headMap = servers.headMap(server);
		if(headMap.isEmpty())
		{
			return servers.lastKey();
		}
		
		return headMap.lastKey();
	}
	
	public Set getServers()
	{
		return Collections.unmodifiableSet(servers.keySet());
	}

	/**
	 * With no servers, nextInt(0) throws IllegalArgumentException.
	 */
	public String getRandomServer()
	{
		if (serverlist.size() == 1)
			return serverlist.get(0);
		Random random = new Random();
		return serverlist.get(random.nextInt(serverlist.size()));
	}
	
	public boolean isMember(String wnet)
	{
		return servers.containsKey(wnet);
	}
	
	public int getAvailableNodesCount()
	{
		return servers.size();
	}

	public String getVersion() 
	{
		return this.version;
	}
	
	public boolean isSameVersion(RoutingCluster rc)
	{
		return this.getVersion().equals(rc.getVersion());
	}

	@Override
	public String toString() 
	{
		return "version=" + this.version + " circle=" + this.circle;
	}

}
