/*
 * Keeps API response codes with their texts: each public int constant is built by creating a
 * WMSApiResponseCodeType, which registers itself in RESPONSE_MAP under its code, and only the int
 * is kept in the constant. getResponseString later reads the text back from that map by code. The
 * map is filled only while the class initializes, in the order the constants are declared.
 */
package com.adventnet.wms.common.constants;

import java.util.HashMap;
import java.util.Map;

public class WmsApiResponseCodes 
{
	/**
	 * Must stay declared before the code constants: static fields initialize top to bottom, so a
	 * map declared later would still be null when the constructors call put, and class
	 * initialization would fail.
	 */
	private static final Map<Integer, WMSApiResponseCodeType> RESPONSE_MAP = new HashMap<Integer, WmsApiResponseCodes.WMSApiResponseCodeType>(); 
	public static final String WMS_RESPONSE_CODE = "wms-response-code";
	public static final int ISC_CHECK_FAILED = new WMSApiResponseCodeType(1001, "INVALID ISC SIGNATURE").getResponseCode();
	public static final int BAD_REQUEST = new WMSApiResponseCodeType(1002, "INVALID REQUEST").getResponseCode();
	public static final int CHAT_DATA_NOT_AVAILABLE = new WMSApiResponseCodeType(1101, "CHAT/TRANSCRIPT DATA NOT AVAILABLE").getResponseCode();
	public static final int CANNOT_ADD_MORE_MEMBERS = new WMSApiResponseCodeType(1102, "UNABLE TO ADD MEMBER IN CHAT").getResponseCode();
	public static final int NO_MEMBERS_ADDED = new WMSApiResponseCodeType(1103, "NO NEW MEMBERS WERE ADDED").getResponseCode();
	public static final int NO_MEMBERS_DELETED = new WMSApiResponseCodeType(1104, "NO MEMBERS WERE DELETED").getResponseCode();
	public static final int INVALID_MEMBER = new WMSApiResponseCodeType(1105, "VERIFY ACCESS FALSE").getResponseCode();
	public static final int INVALID_CHANNEL_DETAILS = new WMSApiResponseCodeType(1106, "CHAT INFORMATION IS NOT VALID").getResponseCode();
	public static final int CHAT_TYPE_NOT_ALLOWED = new WMSApiResponseCodeType(1107, "OPERATION RESTRICTED FOR THIS CHAT TYPE").getResponseCode();
	public static final int OPERATION_HAD_NO_EFFECT = new WMSApiResponseCodeType(1108, "OPERATION MADE NO DIFFERENCE").getResponseCode();
	public static final int CLOSED_CHAT = new WMSApiResponseCodeType(1109, "CHAT NOT ACCESSIBLE").getResponseCode();
	public static final int DUPLICATE_THREADCHAT = new WMSApiResponseCodeType(1110, "THREAD MSG ALREADY EXISTS").getResponseCode();
	public static final int CHAT_AUTHENTICATION_FAILURE = new WMSApiResponseCodeType(1111, "CHAT AUTHENTICATION FAILURE").getResponseCode();
	public static final int TASK_EXCEPTION = new WMSApiResponseCodeType(1201, "ERROR WHILE EXECUTING").getResponseCode();
	/**
	 * 1201 and 1202 share the text "ERROR WHILE EXECUTING", so the text alone cannot tell them
	 * apart.
	 */
	public static final int SERVLET_EXCEPTION = new WMSApiResponseCodeType(1202, "ERROR WHILE EXECUTING").getResponseCode();
	public static final int RECORD_NOT_FOUND = new WMSApiResponseCodeType(1300, "RECORD NOT FOUND").getResponseCode();
	public static final int NO_UNREAD_CHATS = new WMSApiResponseCodeType(1301, "NO UNREAD CHATS").getResponseCode();
	public static final int REQUEST_BLOCKED = new WMSApiResponseCodeType(1302, "REQUEST GOT BLOCKED").getResponseCode();

	private static class WMSApiResponseCodeType
	{
		private int responseCode;
		private String responseString; 
		/**
		 * Registering with put means a repeated code replaces the earlier entry, so the text of
		 * the last declaration wins.
		 */
		WMSApiResponseCodeType (int respCode, String respStr)
		{
			this.responseCode = respCode;
			this.responseString = respStr;
			RESPONSE_MAP.put(respCode, this);
		}
		private int getResponseCode()
		{
			return this.responseCode;
		}
		private String getResponseString()
		{
			return this.responseString;
		}
	}
	
	/**
	 * Returns the registered text, or null for an unknown code; e.g. 1300 gives "RECORD NOT FOUND"
	 * and 1400 gives null.
	 */
	public static String getResponseString(int responseCode)
	{
		if (RESPONSE_MAP.containsKey(responseCode)) 
		{
			return RESPONSE_MAP.get(responseCode).getResponseString();
		}
		return null;
	}
}
