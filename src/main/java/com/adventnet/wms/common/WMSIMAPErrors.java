/*
 * Numeric IMAP-side error codes, numbered consecutively from 1000 (UNKNOWN) to 1021 with no gaps.
 * This range keeps them apart from the other status codes in this package, such as 100 to 105 and
 * 202 to 220.
 */
package com.adventnet.wms.common;

public class WMSIMAPErrors {

	/**
	 * A new code should take 1022 so that existing values keep their meaning for any caller that
	 * compares them.
	 */
	public static final int UNKNOWN = 1000;
	public static final int AUTHENTICATION_FAILED = 1001;
	public static final int TFA_ENABLED = 1002;
	public static final int IMAP_DISABLED = 1003;
	public static final int INVALID_PASSWORD_UPDATE = 1004;
	public static final int CONNECTION_EXCEED = 1005;
	public static final int USAGE_EXCESS = 1006;
	public static final int CONNECT_ERROR = 1007;
	public static final int TEMPORARY_DOWN = 1008;
	public static final int INVALIDPASSWORD = 1009;
	public static final int INITIALSYNCNOTDONE = 1010;
	public static final int NOTAUTHENTICATED = 1011;
	public static final int RECONNECTING = 1012;
	public static final int INVALIDUSER = 1013;
	public static final int INVALIDQUERY = 1014;
	public static final int UNKNOWN_FOLDER = 1015;
	public static final int STARTTLS_NOTSUPPORTED = 1016;
	public static final int LIMITEXCEED_UID_CONTENT = 1017;
	public static final int FOLDER_EXISTS_IN_RESYNC = 1018;
	public static final int CONTENT_FETCH_HOST_CONNECTION_FAILED = 1019;
	public static final int CONTENT_FETCH_QUERY_IN_PROGRESS = 1020;
	public static final int CONTENT_FETCH_SERVER_UPDATE_IN_PROGRESS = 1021;
}
