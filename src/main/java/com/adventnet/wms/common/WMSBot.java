/*
 * Holds a bot's id, name, status list, photo URL, chid and info table, either passed in directly
 * or read from a Hashtable under the keys id, name, status, photo, chid and info. getObject writes
 * the fields back under the same keys, so the map constructor reads the result back.
 */
package com.adventnet.wms.common;

import java.util.ArrayList;
import java.util.Hashtable;

public class WMSBot {
	
	private String id;
	private String name;
	private ArrayList status;
	private String photourl;
	private String chid;
	private Hashtable info;
	
	public WMSBot(String id, String name, ArrayList status, String photourl, String chid, Hashtable info){
		this.id=id;
		this.name=name;
		this.status=status;
		this.photourl=photourl;
		this.chid=chid;
		this.info=info;
	}
	
	public WMSBot(Hashtable botdetails){
		this.id = (String)botdetails.get("id");
		this.name = (String)botdetails.get("name");
		this.status = (ArrayList)botdetails.get("status");
		// The map key is "photo", matching what getObject writes.
		this.photourl = (String)botdetails.get("photo");
		this.chid = (String)botdetails.get("chid");
		this.info = (Hashtable)botdetails.get("info");
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getName(){
		return this.name;
	}
	
	public ArrayList getStatus(){
		return this.status;
	}
	
	public String getPhotoUrl(){
		return this.photourl;
	}
	
	public String getChid(){
		return this.chid;
	}
	
	public Hashtable getInfo(){
		return this.info;
	}
	
	public Hashtable getObject(){
		Hashtable obj = new Hashtable();
		obj.put("id", id);
		obj.put("name",name);
		// Hashtable rejects null values, so optional fields are added only when set; id, name and
		// chid are put unconditionally and throw NullPointerException if null.
		if(status!=null)
			obj.put("status",status);
		if(photourl!=null)
			obj.put("photo",photourl);
		if(info!=null)
			obj.put("info", info);
		obj.put("chid", chid);
		
		return obj;
		
	}

}
