/*
 * Base holder for an auth key, an integer auth type and a table of extra info; subclasses fix the
 * type in the constructor and fill info through addInfo.
 */
package com.adventnet.wms.common.pex.credentials;

import java.util.Hashtable;

public class PEXCredentials {

	private String key, username, dname, useragent;
	private int type;
	/**
	 * Hashtable rejects null values, so addInfo, setIP or setUserAgent with null throws
	 * NullPointerException.
	 */
	private Hashtable info = new Hashtable();

	protected PEXCredentials(String key, int type){
		this.key = key;
		this.type = type;
	}
	
	protected void setInfo(Hashtable info){ this.info = info; }
	
	public void setUserName(String username){this.username = username;}

	public void setDisplayName(String dname){	this.dname = dname; }

	public void setIP(String ip){ addInfo("ip", ip); }

	/**
	 * The user agent is kept both in the info table and in its own field, which getUserAgent
	 * reads.
	 */
	public void setUserAgent(String useragent){ 
		addInfo("useragent", useragent); 
		this.useragent=useragent;
	}

	public String getUserAgent() {
		return this.useragent;
	}

	public String getKey(){ return this.key; }

	public String getUserName(){ return this.username; }

	public String getDisplayName(){ return this.dname; }
	public int getType(){ return this.type; }
	
	public Object getAddInfo(String key){ return this.info.get(key); }

	protected void addInfo(String key, Object value){ this.info.put(key, value); }
	
	
	
}
