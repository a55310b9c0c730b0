/*
 * Adds per-recipient sound and badge settings and a priority to the push data the parent class
 * builds.
 */
package com.adventnet.wms.common;

import java.util.Enumeration;
import java.util.Hashtable;

public class GroupUnsPush extends UnsPush
{
	/**
	 * Keyed by wmsid, holding each settings object's Hashtable; adding the same wmsid again
	 * replaces the earlier entry.
	 */
	private Hashtable customunspush=new Hashtable();
	/**
	 * "0" until one of the setters makes it "1" or "2".
	 */
	private String priority="0";

	public void setCustomUnsPushProps(Hashtable<String,CustomUnsProperties> customunsprops)
	{
		Enumeration en=customunsprops.keys();
		while(en.hasMoreElements())
		{
			String wmsid=(String)en.nextElement();
			addCustomUnsPush(wmsid,customunsprops.get(wmsid));
		}
	}

	public void addCustomUnsPush(String wmsid,CustomUnsProperties unsprops)
	{
		customunspush.put(wmsid,unsprops.getHash());
	}

	public GroupUnsPush(String msg){
		super(msg);
	}

	public void setNormalPriority()
	{
		this.priority="1";
	}
	public void setHighPriority()
	{
		this.priority="2";
	}

	@Override
	public Hashtable getHash()
	{
		Hashtable returnhash=super.getHash();
		returnhash.put("customunspush",customunspush);
		returnhash.put("priority",priority);
		return returnhash;
	}

}
