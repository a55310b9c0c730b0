/*
 * Integer codes for the authentication types, running from 0 to 14 with no gaps or repeats, so
 * each code maps to exactly one named type.
 */
package com.adventnet.wms.common;

public class WMSAuthTypes {
	
	public static final int DEFAULT        = 0;

	public static final int AUTH_TOKEN     = 1;

	public static final int PORTAL_USER    = 2;

	public static final int SS_TICKET      = 3;
	
	public static final int ANNON_AUTH     = 4;
	
	public static final int PEX_AUTH       = 5; 
	
	public static final int DEVICE_AUTH    = 6; 
	
	public static final int PORTAL_SST     = 7;
	
	public static final int CLIENT_AUTH_TOKEN = 8;
	
	public static final int OAUTH          = 9;

    public static final int TOKEN_PAIR     = 10;
    
    public static final int CLIENT_OAUTH_TOKEN = 11;
    
    public static final int OAUTH_API	   = 12;
    
    public static final int RTCP_TOKEN     = 13;
    
    public static final int ANNON_AUTH_TOKEN = 14;
}
