/*
 * Holds integer codes for sign-in results, password and captcha steps, and the ways an auth code
 * is sent, plus enums for peer kinds and image media types.
 */
package com.adventnet.wms.common;

public class MPConstants {
	public static final int SIGNIN_SUCCESSFUL = 1;
    public static final int SIGNOUT_SUCCESSFUL = 2;
    public static final int USER_RELOGIN = 3;
    
    
    public static final int SIGNIN_FAILURE = -1;
    public static final int NETWORK_INTERRUPTION = -2;
    public static final int SESSION_UNAVAILABLE = 500;
    
    public static final int MP_CONFIG = 11;
    
    public static final int ACTIVATE_PASSWORD = -3;
    public static final int INVALID_PASSWORD = -4;
    public static final int ENTER_CAPTCHA = -5;
    
    public enum Peer { CHAT ,USER,CHANNEL,UNKNOWN};
    public enum MediaType { MEDIA_JPEG,MEDIA_GIF, MEDIA_PNG};
    
    public static final int AUTH_CODE_BYAPP	= 400;
    public static final int AUTH_CODE_BYSMS	= 401;
    public static final int AUTH_CODE_BYCALL = 402;
    public static final int AUTH_CODE_BYFLASHCALL = 403;
    
    /**
     * GET_CONTACTS has the same value 1 as SIGNIN_SUCCESSFUL, so the two can only be told apart by
     * where the code is used.
     */
    public static final int GET_CONTACTS = 1;
    

}
