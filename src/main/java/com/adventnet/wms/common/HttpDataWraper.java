/*
 * Converts between JSON text and in-memory trees built from Hashtable, Map, ArrayList, WmsEvent
 * and WMSServiceCBEvent values. getString and getValuesAsString walk a value recursively through
 * the three private constructJSON overloads, turning events into plain structures through their
 * wrap methods first. The flag converttostr decides whether leaves keep their own type or become
 * strings. getObject parses text back into Hashtable and ArrayList trees, and clone makes a copy
 * by going through getString and then getObject. getEvent and getWMSServiceCBEvent parse through
 * getEventObject, which differs from getObject only in how JSON nulls are stored. getString,
 * getValuesAsString, getObject and clone return null when an exception is caught.
 */
package com.adventnet.wms.common;

import com.adventnet.wms.common.components.event.constants.WmsEventStatsConstants;
import com.adventnet.wms.common.service.callback.WMSServiceCBEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDataWraper {

	
	private static final Logger LOGGER = Logger.getLogger(HttpDataWraper.class.getName());
	
	/**
	 * The type checks run in order: WmsEvent, Hashtable, ArrayList, then Map, then
	 * WMSServiceCBEvent, and anything else falls back to toString(). A null obj fails at
	 * obj.toString(), is logged at FINE, and gives null.
	 */
	public static String getString(Object obj) {
		try
		{
			if(obj instanceof WmsEvent) {
				// The event is first wrapped with the HTTP_DATA_WRAPER tag, and the result is
				// serialized like any other structure.
				return constructJSON(((WmsEvent)obj).wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER),false).toString();
			}
			else if(obj instanceof Hashtable) {
				return constructJSON((Hashtable)obj,false).toString();
			}
			else if(obj instanceof ArrayList) {
				return constructJSON((ArrayList)obj,false).toString();	
			}
			else if(obj instanceof Map) {
				return constructJSON((Map)obj,false).toString();
			}
			else if(obj instanceof WMSServiceCBEvent) {
				return constructJSON(((WMSServiceCBEvent)obj).wrap(),false).toString();
			}
			return obj.toString();
		}
		catch(Exception exp) {
			LOGGER.log(Level.FINE,"Error inside getString obj="+obj,exp);
		}
		return null;
	}
	
	/**
	 * Works the same as getString, but every leaf is written as a string; for example, Hashtable
	 * {n=5} gives {"n":"5"} instead of {"n":5}. WMSServiceCBEvent is not matched here, so it falls
	 * through to toString().
	 */
	public static String getValuesAsString(Object obj)
	{
		try
		{
			if(obj instanceof WmsEvent) {
				return constructJSON(((WmsEvent)obj).wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER),true).toString();
			}
			else if(obj instanceof Hashtable) {
				return constructJSON((Hashtable)obj,true).toString();
			}
			else if(obj instanceof ArrayList) {
				return constructJSON((ArrayList)obj,true).toString();	
			}
			else if(obj instanceof Map) {
				return constructJSON((Map)obj,true).toString();	
			}
			
			
			return obj.toString();
		}
		catch(Exception exp) {
			LOGGER.log(Level.FINE,"Error inside getValuesAsString obj="+obj,exp);
		}
		return null;
	}
	
	/**
	 * Only Hashtable and ArrayList are copied, and the copy comes from a full JSON round trip.
	 * Nested Maps come back as Hashtables, and leaves come back as whatever the parser makes of
	 * their JSON form. Any other object is returned unchanged, as the same instance.
	 */
	public static Object clone(Object obj) {
		try
		{
			if(obj instanceof Hashtable) {
				return HttpDataWraper.getObject(HttpDataWraper.getString(obj));
			}
			else if(obj instanceof ArrayList)
			{
				return HttpDataWraper.getObject(HttpDataWraper.getString(obj));
			}
			return obj;
		}
		catch(Exception exp) {
			return null;
		}
	}
	
	
	/**
	 * Each key is turned into a string with key+"", so keys with the same string form, such as
	 * Integer 1 and "1", share one JSON entry, and the one enumerated later wins. Nested values
	 * recurse with the same flag.
	 */
	private static JSONObject constructJSON(Hashtable ht,boolean converttostr) throws Exception {
		JSONObject obj=new JSONObject();
		for(Enumeration e=ht.keys();e.hasMoreElements();) {
			Object key=e.nextElement();
			Object value=ht.get(key);
			if(value instanceof WmsEvent) {
				obj.put(key+"",constructJSON(((WmsEvent)value).wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER),converttostr));
			}
			else if(value instanceof Hashtable) {
				obj.put(key+"",constructJSON((Hashtable)value,converttostr));
			}
			else if(value instanceof ArrayList) {
				obj.put(key+"",constructJSON((ArrayList)value,converttostr));
			}
			else if(value instanceof Map) {
				obj.put(key+"",constructJSON((Map)value,converttostr));
			}
			
			else
			{
				obj.put(key+"",converttostr?""+value:value);
			}
		}
		return obj;
	}
	
	/**
	 * Follows the same rules as the Hashtable overload. A Map can hold null values: with
	 * converttostr a null becomes the string "null". Without it, the null is passed to
	 * JSONObject.put, which in org.json removes the key, so that entry is dropped.
	 */
	private static JSONObject constructJSON(Map map,boolean converttostr) throws Exception {
		JSONObject obj=new JSONObject();
		for(Iterator itr=map.keySet().iterator();itr.hasNext();) {
			Object key=itr.next();
			Object value=map.get(key);
			if(value instanceof WmsEvent) {
				obj.put(key+"",constructJSON(((WmsEvent)value).wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER),converttostr));
			}
			else if(value instanceof Hashtable) {
				obj.put(key+"",constructJSON((Hashtable)value,converttostr));
			}
			else if(value instanceof Map) {
				obj.put(key+"",constructJSON((Map)value,converttostr));
			}
			else if(value instanceof ArrayList) {
				obj.put(key+"",constructJSON((ArrayList)value,converttostr));
			}
			else
			{
				obj.put(key+"",converttostr?""+value:value);
			}
		}
		return obj;
	}
	
	/**
	 * Element order is kept, and each element is converted by the same type checks as map values.
	 */
	private static JSONArray constructJSON(ArrayList al,boolean converttostr) throws Exception {
		JSONArray ar=new JSONArray();
		for(Iterator itr=al.iterator();itr.hasNext();) {
			Object value=itr.next();
			if(value instanceof WmsEvent) {
				ar.put(constructJSON(((WmsEvent)value).wrap(WmsEventStatsConstants.EventWrap.HTTP_DATA_WRAPER),converttostr));
			}
			else if(value instanceof Hashtable) {
				ar.put(constructJSON((Hashtable)value,converttostr));
			}
			else if(value instanceof ArrayList) {
				ar.put(constructJSON((ArrayList)value,converttostr));
			}
			else if(value instanceof Map) {
				ar.put(constructJSON((Map)value,converttostr));
			}
			
			else
			{
				ar.put(converttostr?""+value:value);
			}
		}
		return ar;
	}
	
	/**
	 * Only the first character is checked. Text with leading whitespace, or any other non-JSON
	 * text, is returned as the same String. Malformed JSON or a null argument gives null.
	 */
	public static Object getObject(String jstr) {
		try
		{
			if(jstr.startsWith("{")) {
				return getObject(new JSONObject(jstr));
			}
			else if(jstr.startsWith("[")) {
				return getObject(new JSONArray(jstr));
			}
			return jstr;
		}
		catch(Exception exp) {
			return null;
		}
	}
	
	/**
	 * JSON null values are stored as the JSONObject.NULL sentinel, because a Hashtable rejects a
	 * Java null.
	 */
	private static Hashtable getObject(JSONObject jo) throws Exception {
		Hashtable ht=new Hashtable();
		for(Iterator itr=jo.keys();itr.hasNext();) {
			String key=(String)itr.next();
			Object value=jo.get(key);
			if(value instanceof JSONObject) {
				ht.put(key,getObject((JSONObject)value));
			}
			else if(value instanceof JSONArray) {
				ht.put(key,getObject((JSONArray)value));
			}
			else
			{
				ht.put(key,value);
			}
		}
		return ht;
	}
	
	/**
	 * Indices are kept, and JSON nulls stay as the JSONObject.NULL sentinel.
	 */
	private static ArrayList getObject(JSONArray ja) throws Exception {
		ArrayList al=new ArrayList();
		for(int i=0;i<ja.length();i++) {
			Object value=ja.get(i);
			if(value instanceof JSONObject) {
				al.add(getObject((JSONObject)value));
			}
			else if(value instanceof JSONArray) {
				al.add(getObject((JSONArray)value));
			}
			else
			{
				al.add(value);
			}
		}
		return al;
	}
	
	public static WmsEvent getEvent(String jstr) {
		// The cast assumes the text is a JSON object. Array text or plain text throws
		// ClassCastException to the caller. If parsing fails, null is passed to the constructor
		// instead.
		return new WmsEvent((Hashtable) getEventObject(jstr),WmsEventStatsConstants.EventCreation.HTTP_DATA_WRAPER);
	}
	
	public static WMSServiceCBEvent getWMSServiceCBEvent(String jstr) {
		return new WMSServiceCBEvent((Hashtable) getEventObject(jstr));
	}
	
	/**
	 * Detects the input the same way as getObject(String), but dispatches to the overloads below,
	 * which store nulls differently.
	 */
	private static Object getEventObject(String jstr) {
		try
		{
			if(jstr.startsWith("{")) {
				return getEventObject(new JSONObject(jstr));
			}
			else if(jstr.startsWith("[")) {
				return getEventObject(new JSONArray(jstr));
			}
			return jstr;
		}
		catch(Exception exp) {
			return null;
		}
	}
	
	/**
	 * Keys whose value is JSON null are left out; for example, {"a":1,"b":null} gives {a=1}.
	 */
	private static Hashtable getEventObject(JSONObject jo) throws Exception {
		Hashtable ht=new Hashtable();
		for(Iterator itr=jo.keys();itr.hasNext();) {
			String key=(String)itr.next();
			Object value=jo.get(key);
			if(value instanceof JSONObject) {
				ht.put(key,getEventObject((JSONObject)value));
			}
			else if(value instanceof JSONArray) {
				ht.put(key,getEventObject((JSONArray)value));
			}
			else if(value != JSONObject.NULL)
			{
				ht.put(key,value);
			}
		}
		return ht;
	}
	
	/**
	 * In arrays a JSON null becomes a Java null, so positions are kept; for example, [1,null]
	 * gives a list of size 2.
	 */
	private static ArrayList getEventObject(JSONArray ja) throws Exception {
		ArrayList al=new ArrayList();
		for(int i=0;i<ja.length();i++) {
			Object value=ja.get(i);
			if(value instanceof JSONObject) {
				al.add(getEventObject((JSONObject)value));
			}
			else if(value instanceof JSONArray) {
				al.add(getEventObject((JSONArray)value));
			}
			else if(value == JSONObject.NULL)
			{
				al.add(null);
			}
			else
			{
				al.add(value);
			}
		}
		return al;
	}
	
	
	
}
