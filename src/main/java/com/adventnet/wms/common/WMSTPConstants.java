/*
 * Holds a base URL string and lowercase provider names for outside chat services.
 */
package com.adventnet.wms.common;

public class WMSTPConstants {
	
	public static final String twitterURL = "https://api.twitter.com/";
	public static final String twitter = "twitter";
	public static final String JABBER = "jabber";
	public static final String IRC = "irc";
}
