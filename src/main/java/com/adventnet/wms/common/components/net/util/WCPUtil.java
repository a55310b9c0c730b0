package com.adventnet.wms.common.components.net.util;

import com.adventnet.wms.common.LockManager;
import com.adventnet.wms.common.components.net.WCPConfManager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WCPUtil 
{
	private static Logger logger = Logger.getLogger(WCPUtil.class.getName());
	
	private static LockManager objLock = new LockManager();
		
	/**
	 * To check the given string is null, empty or "null"
	 */
	public static boolean isNull(String data)
	{
		// The text is trimmed first, so " null " also counts. The "null" match is case-sensitive,
		// so "NULL" does not.
		if(data == null || data.trim().equals("") || data.trim().equals("null"))
		{
			return true;
		}
		return false;
	}
	/**
	 * To print logs if DebugLogsEnabled is true
	 */
	public static void printDebugLogs(String logStr)
	{
		if(WCPConfManager.isDebugLogsEnabled())
		{
			logger.info(logStr);
		}
	}
	
	/**
	 * To print logs if DebugLogsEnabled is true for exception
	 */
	public static void printDebugLogs(String logStr,Exception ex)
	{
		if(WCPConfManager.isDebugLogsEnabled())
		{
			logger.log(Level.INFO,logStr,ex);
		}
	}
	/**
	 * To validate ServingMode
	 */
	public static boolean isValidServingMode(String servingMode)
	{
		// The match ignores case, so "RO" and "Rw" are accepted. A null argument throws
		// NullPointerException.
		if(servingMode.equalsIgnoreCase("ro") || servingMode.equalsIgnoreCase("rw"))
		{
			return true;
		}
		
		return false;
	}
	/**
	 * To get IP based object lock
	 */
	public static Object getObjLock(String ip)
	{
		// Pair every call with releaseObjLock for the same ip.
		return objLock.lock(ip);
	}
	
	/**
	 * To release(delete) IP based object lock
	 */
	public static void releaseObjLock(String ip)
	{
		objLock.release(ip);
	}
	
	/**
	 * Returns defVal when the text is null or not a valid long. For example, parseLong("12x", 5)
	 * returns 5.
	 */
	public static long parseLong(String longValue,long defVal)
	{
		long res = defVal;
		try
    	{
	    	if(longValue != null)
	    	{
	    		res = Long.parseLong(longValue);
	    	}
    	}
    	catch(NumberFormatException e)
    		{
    			// falls back to the default value
    		}
		return res;
	}
}
