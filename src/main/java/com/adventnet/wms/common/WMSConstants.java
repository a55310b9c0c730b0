/*
 * Gathers the codes and names shared across the server: operation results, configuration bit
 * flags, connection and presence states, identity markers, stored table and row names, mail query
 * operations and assorted event codes. Most groups are small integers compared by equality, and
 * many groups reuse the same numbers (1, 2, 3 and so on), so a value means something only within
 * the group it came from. The CFG_ group is the exception: its values are single bits meant to be
 * combined. Presence codes, presence texts and getStatusMessage all come from UserStatus, so they
 * are read when this class initializes.
 */
package com.adventnet.wms.common;

import com.adventnet.wms.common.constants.UserStatus;

public class WMSConstants {

	/**
	 * Results of a write, numbered 1 to 4; the same integers reappear in the ST_, CT_ and other
	 * groups below.
	 */
	public static final int OP_ADDED = 1;
	public static final int OP_UPDATED = 2;
	public static final int OP_DELETED = 3;
	public static final int OP_SKIPED = 4;
	
	/**
	 * Each CFG_ value is one distinct bit, ten in all from 0x01 to 0x200, so one int can hold any
	 * mix. For example, CFG_WRITE_TRANSCRIPT | CFG_ALLOW_GUEST is 0x05, and (cfg &
	 * CFG_ALLOW_GUEST) != 0 tests a single flag. A new flag needs the next free bit, 0x400, or it
	 * would overlap an existing one.
	 */
	public static final int CFG_WRITE_TRANSCRIPT = 0x01;
	public static final int CFG_ALL_CONNECTION = 0x02;
	public static final int CFG_ALLOW_GUEST = 0x04;
	public static final int CFG_MULTI_PROTOCOL = 0x08;
	public static final int CFG_NFY_APP = 0x10;
	public static final int CFG_MULTI_ROUTE = 0x20;
	public static final int CFG_COLLECT_STATS = 0x40;
	public static final int CFG_RESTRICT_PRESENCE = 0x80;
	public static final int CFG_KEEP_ANNONUSER = 0x100;
	public static final int CFG_CLOSED_CHAT = 0x200;
	
	//BINTRANS
	public static final String BIN_TRANSCRIPT_HEADER_LASTMSGID = "X-TransLastMsgID";
	
	/**
	 * Three scope codes numbered 1 to 3.
	 */
	public static final int ST_ONLINE = 1;
	public static final int ST_ANY = 2;
	public static final int ST_ONLYAPP = 3;
	
	/**
	 * Connection states are not contiguous: CON_PENDING (-6) is declared after CON_NOCHAT (-10),
	 * and there is no -7 to -9. CON_ACCEPT is the only positive value, so a test such as state > 0
	 * singles it out within this group.
	 */
	public static final int CON_UNAPRD = -1;
	public static final int CON_REJECT = -2;
	public static final int CON_REQACC = -3;
	public static final int CON_DELETE = -4;
	public static final int CON_REMOVE = -5;
	public static final int CON_NOCHAT = -10;
	public static final int CON_PENDING = -6;
	public static final int CON_ACCEPT = 10;

	/**
	 * These fields are filled from UserStatus when the class initializes. They are not
	 * compile-time constants, so they cannot be used as switch case labels, and a change in
	 * UserStatus carries through without editing this class.
	 */
	public static final int INVISIBLE = UserStatus.INVISIBLE.getScode();
	public static final int BUSY = UserStatus.BUSY.getScode();
	public static final int IDLE = UserStatus.IDLE.getScode();
	public static final int ONLINE = UserStatus.ONLINE.getScode();
	public static final int OFFLINE = UserStatus.OFFLINE.getScode();
	public static final int ENGAGED = UserStatus.ENGAGED.getScode();
	public static final int AWAY = UserStatus.AWAY.getScode();

	/**
	 * Display texts are taken from the same UserStatus constants as the codes above; INVISIBLE has
	 * a code but no text field here.
	 */
	public static final String ONLINE_CSTATUS = UserStatus.ONLINE.getStatusMsg();
	public static final String OFFLINE_CSTATUS = UserStatus.OFFLINE.getStatusMsg();
	public static final String BUSY_CSTATUS = UserStatus.BUSY.getStatusMsg();
	public static final String IDLE_CSTATUS = UserStatus.IDLE.getStatusMsg();
	public static final String ENGAGED_CSTATUS = UserStatus.ENGAGED.getStatusMsg();
	public static final String AWAY_CSTATUS = UserStatus.AWAY.getStatusMsg();
	
	/**
	 * Builds a new UserStatus from the code on each call and returns its message. What comes back
	 * for a code with no matching state depends entirely on UserStatus.
	 */
	public static String getStatusMessage(int scode)
	{
		return new UserStatus(scode).getStatusMsg();
	}


	/**
	 * One-letter type tags, each a different letter.
	 */
	public static final String ANNONUSER_IDTYPE = "A";
	public static final String CHATSEQUENCE_IDTYPE = "C";
	public static final String FEED_IDTYPE = "F";
	public static final String SESSIONSEQUENCE_IDTYPE = "S";

	/**
	 * The first four markers are single symbols. The rest are multi-character prefixes: "b-" and
	 * "s-" end in a hyphen, like ORG_WMSID_IDENTITY further down, while "RT_" and "RTC_" differ in
	 * their third character, so neither is a prefix of the other.
	 */
	public static final String ANNONUSER_IDENTITY = "$";
	public static final String MPUSER_IDENTITY = "*";
	public static final String MPSYNCUSER_IDENTITY = "#";
	public static final String DMS_USER_IDENTITY = "^";
	public static final String BOT_USER_IDENTITY = "b-";
	public static final String SYSTEM_USER_IDENTITY = "s-";
	public static final String RTCP_USER_IDENTITY = "RT_";
	public static final String RTCP_SHARED_ACCESS_USER_IDENTITY = "RTC_";

	/**
	 * All three values end in "API", so a suffix test cannot tell them apart; compare whole values
	 * instead.
	 */
	public static final String API_IDENTITY = "API";
	public static final String ACS_API_IDENTITY = "ACSAPI";
	public static final String PNS_API_IDENTITY = "PNSAPI";

	
	/**
	 * Chat type codes numbered 1 to 6.
	 */
	public static final int CT_NORMAL = 1;
	public static final int CT_LIVE_CHAT = 2;
	public static final int CT_SHOUT_BOX = 3;
	public static final int CT_LIVE_SUPPORT = 4;
	public static final int CT_ZOHOGROUP = 5;
	public static final int CT_MULTIPROTOCOL = 6;

	/**
	 * Subscription state: 0 is pending, 1 approved, and -1 failed.
	 */
	public static final int FEED_SUBS_PENDING = 0;
	public static final int FEED_SUBS_APPROVED = 1;
	public static final int FEED_SUBS_FAILED = -1;

	/**
	 * Both auth groups start at 1, so 1 means ORG in each. The ticket group goes on to 9, which
	 * means a value only has meaning once you know which group it belongs to.
	 */
	public static final int WMS_PUBSUB_AUTH_ORG = 1;
	public static final int WMS_PUBSUB_AUTH_GROUP = 2;
	public static final int WMS_PUBSUB_AUTH_SERVICE = 3;
	public static final int WMS_PUBSUB_AUTH_CUSTOM = 4;

	public static final int WMS_PUBSUB_AUTH_TICKET_ORG = 1;
	public static final int WMS_PUBSUB_AUTH_TICKET_GROUP = 2;
	public static final int WMS_PUBSUB_AUTH_TICKET = 3;
	public static final int WMS_PUBSUB_AUTH_SST = 4;
	public static final int WMS_PUBSUB_AUTH_SST_ORG = 5;
	public static final int WMS_PUBSUB_AUTH_SST_GROUP = 6;
	public static final int WMS_PUBSUB_AUTH_TOKENPAIR = 7;
	public static final int WMS_PUBSUB_AUTH_TOKENPAIR_ORG = 8;
	public static final int WMS_PUBSUB_AUTH_TOKENPAIR_GROUP = 9;

	/**
	 * Two notify modes, 1 and 2.
	 */
	public static final int PUBSUB_NOTIFY_ONCE = 1;
	public static final int PUBSUB_NOTIFY_RECURRING = 2;

	/**
	 * This is a non-static inner class, but its members are compile-time string constants, so they
	 * are read as WMSConstants.RequestHeader.REQ_ORIGIN without creating any instance.
	 */
	public class RequestHeader{
		public static final String REQ_ORIGIN = "x-req-origin";
		public static final String CLUSTER_VERSION = "x-cluster-version";
		public static final String REQ_ORIGIN_SERVING_MODE = "x-req-origin-servingmode";
	}
	
	/**
	 * Holds the key string for the closed-chat setting, which is separate from the CFG_CLOSED_CHAT
	 * bit above.
	 */
	public class ChatConfig{
		public static final String CFG_CHAT_CLOSED = "CHAT_CLOSED";
	}

	/* Cassandra tables */
	public static final String WMSCASSANDRA_UNIQUE_CF = "WmsUniqueKey";
	/**
	 * Changing one of these strings changes the name the code looks up; it does nothing to data
	 * already stored under the old name.
	 */
	public static final String WMSCASSANDRA_MPEVENTS_CF = "WmsMPEvents";
	
	/* Multiprotocol - MPSync */
	public static final String WMSCASSANDRA_MPIMAPSYNCREF_CF = "IMAPSyncRef";
	/**
	 * These are fixed row key names used alongside the table name above.
	 */
	public static final String WMSCASSANDRA_MPIMAP_LASTNOTIFIED_RK = "LastNotifiedUID";
	public static final String WMSCASSANDRA_MPIMAP_ARCHIVEFOLDERMODSEQ_RK = "ArchiveFolderModSeq";

	/* MSS Message Support Service */
	public static final String WMSCASSANDRA_MSS_ACCOUNTSDATACF = "MSSAccountsDataCF";
	public static final String WMSCASSANDRA_MSS_SERVERACCOUNTSCF = "MSServerAccountsCF";


	/* HSS History Sync Service */
	public static final String WMSCASSANDRA_HSS_ACCOUNTSDATACF = "HSSAccountsDataCF";
	public static final String WMSCASSANDRA_HSS_SERVERACCOUNTSCF = "HSServerAccountsCF";


	/* MPS Multi Protocol Support Service */
	public static final String WMSCASSANDRA_MPS_ACCOUNTSDATACF = "MPSAccountsDataCF";
	public static final String WMSCASSANDRA_MPS_SERVERACCOUNTSCF = "MPServerAccountsCF";
	public static final String WMSCASSANDRA_MPS_REFERENCECF = "MPSReferenceCF";
	public static final String WMSCASSANDRA_ZCA_REFERENCECF = "ZCAReferenceCF";
	
	/* MPMail - Multi Protocol Mail Service */
	public static final String WMSCASSANDRA_MPM_ACCOUNTSDATACF = "MPMAccountsDataCF";
	public static final String WMSCASSANDRA_MPM_SERVERACCOUNTSCF = "MPMServerAccountsCF";
	/**
	 * A plain status string compared as text.
	 */
	public static final String ACCOUNT_INACTIVE = "INACTIVE";

	//MPMAIL QUERY OPERATION FLAGS
	public static final int MPMAIL_SEARCH_MAIL_RANGE_FLAG = 1;
	public static final int MPMAIL_MULTI_FOLDER_SEARCH_MAIL_RANGE_FLAG = 2;
	public static final int MPMAIL_SEARCH_MAIL_LIST_FLAG = 3;
	public static final int MPMAIL_MULTI_FOLDER_SEARCH_MAIL_LIST_FLAG = 4;
	public static final int MPMAIL_FETCH_MAIL_HEADER_SINCE = 5;
	public static final int MPMAIL_MULTI_FOLDER_FETCH_MAIL_HEADER_SINCE = 6;
	public static final int MPMAIL_FETCH_MAIL_HEADER_RANGE = 7;
	public static final int MPMAIL_MULTI_FOLDER_FETCH_MAIL_HEADER_RANGE = 8;
	public static final int MPMAIL_FETCH_MAIL_HEADER_LIST = 9;
	public static final int MPMAIL_MULTI_FOLDER_FETCH_MAIL_HEADER_LIST = 10;
	public static final int MPMAIL_MARK_READ = 11;
	public static final int MPMAIL_MULTI_FOLDER_MARK_READ = 12;
	public static final int MPMAIL_MARK_UNREAD = 13; 
	public static final int MPMAIL_MULTI_FOLDER_MARK_UNREAD = 14;
	public static final int MPMAIL_DELETE_MAIL = 15;
	public static final int MPMAIL_MULTI_FOLDER_DELETE_MAIL = 16;
	public static final int MPMAIL_FETCH_MAIL_BODY = 17;
	public static final int MPMAIL_FETCH_MAIL_ATTACHMENT = 18;  
	public static final int MPMAIL_FETCH_MAIL_HTML = 19;
	public static final int MPMAIL_SEARCH = 20;
	public static final int MPMAIL_MOVEMAIL = 21;
	public static final int MPMAIL_APPEND = 22;
	public static final int MPMAIL_FETCH_FOLDER_NAME = 23;
	public static final int MPMAIL_FETCH_MAIL_BODY_LIST = 24;
	public static final int MPMAIL_FETCH_LATESTMAILS = 25;
	public static final int MPMAIL_UIDNEXT = 26;					
	/**
	 * This code has no MPMAIL_ prefix but still takes a slot in the same numbering, so 27 must not
	 * be reused.
	 */
	public static final int SESSION_RELOGIN = 27;
  
  public static final int MPMAIL_SEQ_SEARCH_RECENT = 28;
  public static final int MPMAIL_SEQ_SEARCH_FIRST = 29;
  public static final int MPMAIL_FOLDER_INFO = 30;
  public static final int MPMAIL_ALL_FOLDER_INFO = 31;
  public static final int MPMAIL_FOLDER_LIST = 32;

  public static final int MPMAIL_KAFKA_INFO = 33;
  public static final int MPMAIL_FETCH_MAIL_HTML_LIST = 34;
  public static final int MPMAIL_RESYNC_FOLDER = 35;
  
  public static final int MPMAIL_FETCH_MAIL_BODY_PART = 36;
  public static final int MPMAIL_CONTENT_QUERY_INFO = 37;
   	
	// MPMAIL NOTIFICATION
	public static final int KAFKANOTIFICATION_UPDATE=500;
	public static final int ARCHIVENOTIFICATION_UPDATE=501;

	//MPMAIL STATUS
	public static final int MPMAIL_FLAG_READ = 1;
	public static final int MPMAIL_FLAG_UNREAD = 2;
	public static final int MPMAIL_FLAG_DELETED = 3;

	// MPMAIL LOCAL FOLDER TYPE
	public static final int MPMAIL_FOLDER_TYPE_TRASH = 101;
	public static final int MPMAIL_FOLDER_TYPE_SPAM = 102;
	public static final int MPMAIL_FOLDER_TYPE_SENT = 103;
	public static final int MPMAIL_FOLDER_TYPE_JUNK = 104;
	public static final int MPMAIL_FOLDER_TYPE_DRAFTS = 105;
	public static final int MPMAIL_FOLDER_TYPE_BULK = 106;
	public static final int MPMAIL_FOLDER_TYPE_ARCHIVE = 107;
	
	//RELOGIN SESSIONTYPE
	public static final int RELOGIN_SESSIONTYPE_EXTERNAL = 1;
	public static final int RELOGIN_SESSIONTYPE_INTERNAL = 2;
	public static final int RELOGIN_SESSIONTYPE_TIMER = 3;
	/**
	 * Declared as long, so arithmetic with it is done in long.
	 */
	public static final long PEX_TRANSCRIPT_CHUNK_LENGTH = 10;

	// MENTIONTYPES
	public static final String MENTIONTYPES_USER = "1";
	public static final String MENTIONTYPES_ORG_GROUP = "2";
	public static final String MENTIONTYPES_ORG_CHANNEL = "3";
	public static final String MENTIONTYPES_BOTS = "4";
	public static final String MENTIONTYPES_SPECIAL = "5";

	// SYNC REASON ON DISCONNECT
	public static final int LOGIN_FAILURE_REPORT = 1;
	public static final int SYNC_REPORT = 2;
	public static final int FOLDER_REPORT = 3;
	public static final int SSL_EXCEPTIONS = 4;
	public static final int RECENT_LOGIN = 5;
	public static final int DOMAIN_CONNECTION = 6;
	public static final int CONNECTION_REPORT = 7;
	public static final int SESSION_REPORT = 8;
	public static final int ACCOUNT_DATA = 9;
	public static final int NOTIFICATION_REPORT = 10;
	public static final int SESSION_RESTORE_REPORT = 11;
	
	// MSS EVENT TYPES
	public static final String MSS_CREATE_EVENT = "CREATE";
	public static final String MSS_UPDATE_EVENT = "UPDATE";
	public static final String MSS_DELETE_EVENT = "DELETE";
	public static final String MSS_ALL_EVENTS = "ALL";
	
	//MPS STATUS
	public static final int MPS_NUMBER_NOT_REGISTERED = 100;
	public static final int MPS_LOGIN_FAILURE = 101;
	public static final int MPS_SESSION_NOT_EXIST = 102;
	public static final int MPS_CONTACT_NOT_EXIST = 103;

	public static final int MPS_MESSAGE_DELIVERED = 104;
	public static final int MPS_MESSAGE_FAILURE = 105;

	/**
	 * Response channel selector, 0 or 1.
	 */
	public static final int MPMAIL_QUERY_WS_RESPONSE = 0;
	public static final int MPMAIL_QUERY_KAFKA_RESPONSE=1;

	/**
	 * Call events come in start/end pairs, and each end code is its start code plus 2: audio 1 and
	 * 3, video 2 and 4, broadcast audio 5 and 7, broadcast video 6 and 8.
	 */
	public static final int P2P_AUDIO_START = 1;
	public static final int P2P_VIDEO_START = 2;
	public static final int P2P_AUDIO_END = 3;
	public static final int P2P_VIDEO_END = 4;
	public static final int BROADCAST_AUDIO_START = 5;
	public static final int BROADCAST_VIDEO_START = 6;
	public static final int BROADCAST_AUDIO_END = 7;
	public static final int BROADCAST_VIDEO_END = 8;

	/**
	 * Redis database indexes, three distinct numbers; each must be below the server's configured
	 * database count, which is 16 by default.
	 */
	public static final int MPM_REDIS_DB=8;
	public static final int MPM_REDIS_UPDATEDB=9;
	public static final int IDM_REDIS_DB = 6;
	
	/**
	 * Fixed text used as a group chat title.
	 */
	public static final String GROUPCHAT_DEFAULT_TITLE = "Group Chat";
	
	/**
	 * A one-character string used as a separator in thread names.
	 */
	public static final String THREAD_NAME_SEPARATOR = "/";
	
	/**
	 * Organisation prefix, ending in a hyphen like the bot and system prefixes.
	 */
	public static final String ORG_WMSID_IDENTITY = "o-";
	public static final String MSG_CONFIG = "msgconfig";
}
