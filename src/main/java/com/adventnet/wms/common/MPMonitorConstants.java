/*
 * Holds integer codes for IMAP mailbox events, Twitter stream controls and queries, plus enums for
 * auth schemes, calendar user kinds, an apps domain and IMAP search fields.
 */
package com.adventnet.wms.common;

public class MPMonitorConstants {
	
	public static final int IMAP_NEWMAIL=1;
	public static final int IMAP_MAIL_EXPUNGE=2;
	public static final int IMAP_FLAGS=3;
	public static final int IMAP_LABELS=4;
	public static final int IMAP_UNSEEN=5;
	
	
	/**
	 * These codes reuse the values 1 to 5 from the IMAP group, so a value alone does not show
	 * which group it belongs to.
	 */
	public static final int TWITTER_CONTROL_ADD		= 1;
	public static final int TWITTER_CONTROL_REMOVE	= 2;
	public static final int TWITTER_CONTROL_INFO	= 3;
	public static final int TWITTER_CONTROL_FRIENDS	= 4;
	public static final int TWITTER_SITE_STREAM		= 5;
	
	public static final int TWITTER_QUERY_SESSION_INFO 	= 1;
	
	
	public enum AuthType { AUTHSUB, OAUTH1, OAUTH2 };	
	public enum GCalendarUserType{ NORMAL, APPS};
	
	public enum GAppsDomain{ZCRM};
	
	public enum IMAPSearchFilter{TEXT, SUBJECT};

}
