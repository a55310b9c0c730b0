/*
 * Response codes kept as strings, so they compare as text, e.g. "200".equals(code), not as
 * numbers.
 */
package com.adventnet.wms.common.constants;

public class SCNConstants
{	
	public static class Response
	{
		public static final String SUCCESS = "200";			
		public static final String TIMEOUT = "408";			
		public static final String EVENT_EXPIRED = "412";	
		public static final String CONNECTION_ERROR = "400";
		public static final String CALLBACK_NOT_REGISTERED = "501";
		public static final String INTERNAL_SERVER_ERROR = "500";
	}	
}
