/*
 * Collects constants and small enums for a Telegram bot integration: size limits, numeric status
 * and error codes, and the strings that button, message, inline and action attributes may hold.
 * Each enum with a getType method turns one of those attribute strings into an enum value by
 * exact, case-sensitive comparison and yields null for any other string. The string constants near
 * the end of the class feed those lookups and ActionType's stored values, so changing one of them
 * changes what parses.
 */
package com.adventnet.wms.common.constants;

/**
 * Constants used by Telegram Bot
 *
 */
public class MPMTelegramConstants {
	
	/**
	 * The 15-button cap is lower than the 7 by 7 grid allowed below, which would fit 49 buttons.
	 */
	public static final int TELEGRAM_BUTTON_LIMIT = 15;
	
	/**
	 * Telegram bot allows 7 rows & 7 Columns to display buttons (Max)
	 */
	public static final int TELEGRAM_BUTTON_ROW_LIMIT = 7;
	
	public static final int TELEGRAM_BUTTON_COLUMN_LIMIT = 7;
	
	/**
	 * Telegram restricts max length of BotName to 64 characters. 
	 */
	public static final int BOT_TITLE_LIMIT = 64;
	
	/**
	 * Telegram restricts max length of BotDescription to 512 characters. 
	 */
	public static final int BOT_DESCRIPTION_LIMIT = 512;
	
	/**
	 * Telegram restricts max length of BotAbout to 120 characters. 
	 */
	public static final int BOT_ABOUT_LIMIT = 120;
	
	/**
	 * Telegram restricts max length of Bot Command name to 32 characters. 
	 */
	public static final int BOT_CNAME_LIMIT = 32;
	
	/**
	 * Telegram restricts max length of Bot Command description to 4000 characters. 
	 */
	public static final int BOT_CDESCRIPTION_LIMIT = 4000;
	
	public static final int BOT_PIC_LIMIT = 15728640;
	
	/**
	 * Codes 0 to 3 in order, with NONE taking 0.
	 */
	public static final int INVALID_BOTS_NONE = 0;
	public static final int INVALID_BOTS_DELETED = 1;
	public static final int INVALID_BOTS_MISSING = 2;
	public static final int INVALID_BOTS_WEBHOOK = 3;
	
	// Error Response Codes
	

	public static final int ER_NUMBER_NOT_REGISTERED = 100;
	/**
	 * Error codes run from 100 to 113 and reuse the numbers 101 to 106 of the query constants
	 * below, so a bare number cannot tell which group it belongs to.
	 */
	public static final int ER_HANDSHAKE_FAILED = 101;	
	public static final int ER_PHONE_NUMBER_INVALID = 102;
	public static final int ER_PHONE_MIGRATE = 103;
	public static final int ER_NETWORK_MIGRATE = 104;
	public static final int ER_PHONE_CODE_EMPTY = 105;
	public static final int ER_PHONE_CODE_EXPIRED = 106;
	public static final int ER_PHONE_CODE_INVALID = 107;
	public static final int ER_PHONE_NUMBER_UNOCCUPIED = 108;
	public static final int ER_AUTH_KEY_UNREGISTERED = 109;
	public static final int ER_SESSION_PASSWORD_NEEDED = 110;
	public static final int ER_FLOOD_WAIT = 111;
	public static final int ER_PASSWORD_HASH_INVALID = 112;
	public static final int ER_API_FAIL = 113;
	
	
	
	/*
	 * Page Types
	 */
	public static final int DELETE_ALLBOTS = 300;
	/**
	 * Page types run 300 to 305, with the two stop-bot variants kept apart at 320 and 321.
	 */
	public static final int DELETE_BOT = 301;
	public static final int DELETE_ALLBOTS_DB = 302;
	public static final int DELETE_BOT_DB = 303;
	public static final int STOP_BOT = 304;
	public static final int LOGOUT_SESSION = 305;
	

	public static final int STOPBOT_DISABLE = 320;
	public static final int STOPBOT_DELETE = 321;
	
	
	/**
	 * Lower-case string keys, matched only as exact text.
	 */
	public static final String USERNAME = "username";

	public static final String DELETE_IN_TELEGRAM = "deleteintelegram";

	public static final String BOT_DB_DELETE = "botdeletedb";
	public static final String DB_DELETE = "deletedb";

	
	//Query Params
	public static final int QUERY_BOT_FROM_TOKEN   = 101;
	public static final int QUERY_AUTH_STATUS      = 102;
	public static final int QUERY_SERVICE_INFO     = 103;
	public static final int QUERY_CHECK_USERNAME   = 104;
	public static final int QUERY_GET_BOT_OBJECT   = 105;
	public static final int QUERY_GET_ACCOUNT_DETAILS   = 106;
	
	//InfoType
	public static final String INFO_GET_LOCATION	=	"getlocation";
	public static final String INFO_GET_CONTACT		=	"getcontact";
	public static final String INFO_CHECK_USERNAME	=	"checkusername";
	public static final String INFO_EXISTING_BOT_LIST	=	"existingbotlist";
	public static final String INFO_USER_BASICINFO	=	"userbasicinfo";
	public static final String INFO_BOT_BASICINFO	=	"botbasicinfo";
	public static final String INFO_BOT_SUBSCRIBER_LIST	=	"botsubscriberlist";
	
	/**
	 * Format of Zuid for bot is MPM_TELEGRAMBOT_<Telegram bot replyta>
	 */
	public static final String ZUID_TELEGRAM_BOT = "MPM_TELEGRAMBOT_";
	
	/**
	 * Format of Zuid for user is MPM_TELEGRAMUSER_<Telegram user replyta>
	 */
	public static final String ZUID_TELEGRAM_USER = "MPM_TELEGRAMUSER_";
	
	public enum ResponseType
	{
		TEXT, KEYBOARD_BUTTON, INLINE_BUTTON;
	
	    /**
	     * Compares the input with INLINE, KEYBOARD and TEXT exactly, so "inline" gives
	     * INLINE_BUTTON but "Inline" or "" gives null; a null argument throws NullPointerException
	     * because equals is called on it.
	     */
	    public static ResponseType getType(String type)
	    {
	    	ResponseType rtype = null;
	    	
	    	if(type.equals(MPMTelegramConstants.INLINE))
	    	{
	    		rtype = INLINE_BUTTON;
	    	}
	    	else if(type.equals(MPMTelegramConstants.KEYBOARD))
	    	{
	    		rtype = KEYBOARD_BUTTON;
	    	}
	    	else if(type.equals(MPMTelegramConstants.TEXT))
	    	{
	    		rtype = TEXT;
	    	}
	    	return rtype;
	    }
	}

	public enum MessageType
	{
		NEW_MESSAGE, EDIT_MESSAGE;
		
		/**
		 * Only "new" and "edit" match; any other string returns null, and a null argument throws
		 * NullPointerException.
		 */
		public static MessageType getType(String type)
		{
			MessageType mtype = null;
			
			if(type.equals(MPMTelegramConstants.NEW))
	    	{
	    		mtype = NEW_MESSAGE;
	    	}
	    	else if(type.equals(MPMTelegramConstants.EDIT))
	    	{
	    		mtype = EDIT_MESSAGE;
	    	}
			return mtype;
		}
	}

	public enum InlineType
	{
		URL, CALLBACK;
		
		public static InlineType getType(String type)
		{
			InlineType itype = null;
			
			// MPMTelegramConstants.URL is written out because inside this enum the bare name URL
			// means the enum constant InlineType.URL.
			if(type.equals(MPMTelegramConstants.URL))
	    	{
				itype = URL;
	    	}
	    	else if(type.equals(MPMTelegramConstants.CALLBACK))
	    	{
	    		itype = CALLBACK;
	    	}
			return itype;
		}
	}
	
	public enum ActionType
	{
		/**
		 * Each constant stores the attribute string it parses from, so getType(x.getString())
		 * returns x for all five; the names are qualified because DEFAULT and URL alone would mean
		 * this enum's own constants, and as compile-time constants those strings are usable here
		 * although declared later in the outer class.
		 */
		DEFAULT(MPMTelegramConstants.DEFAULT), REFERENCE(MPMTelegramConstants.REFERENCE), URL(MPMTelegramConstants.URL), SUPPORT(MPMTelegramConstants.SUPPORT), RESPONSE(MPMTelegramConstants.RESPONSE);
		
		private String strValue;
		
		private ActionType(String strValue)
		{
			this.strValue = strValue;
		}
		
		/**
		 * Checks the five strings in order and returns null when none matches exactly, e.g. for
		 * "Default".
		 */
		public static ActionType getType(String type)
		{
			ActionType atype = null;
			
			if(type.equals(MPMTelegramConstants.DEFAULT))
	    	{
				atype = DEFAULT;
	    	}
	    	else if(type.equals(MPMTelegramConstants.REFERENCE))
	    	{
	    		atype = REFERENCE;
	    	}
	    	else if(type.equals(MPMTelegramConstants.URL))
	    	{
	    		atype = URL;
	    	}
	    	else if(type.equals(MPMTelegramConstants.SUPPORT))
	    	{
	    		atype = SUPPORT;
	    	}
	    	else if(type.equals(MPMTelegramConstants.RESPONSE))
	    	{
	    		atype = RESPONSE;
	    	}
			return atype;
		}
		
		/**
		 * Returns the stored attribute string, e.g. "support" for SUPPORT.
		 */
		public String getString()
		{
			return this.strValue;
		}
	}
	
	public enum ButtonResponseType
	{
		DEFAULT, KEYBOARD_BUTTON, INLINE_BUTTON;
		
	    public static ButtonResponseType getType(String type)
	    {
	    	ButtonResponseType brtype = null;
	    	
	    	// Unlike ResponseType, this lookup accepts "default" instead of "text", so
	    	// getType("text") returns null here.
	    	if(type.equals(MPMTelegramConstants.DEFAULT))
	    	{
	    		brtype = DEFAULT;
	    	}
	    	else if(type.equals(MPMTelegramConstants.INLINE))
	    	{
	    		brtype = INLINE_BUTTON;
	    	}
	    	else if(type.equals(MPMTelegramConstants.KEYBOARD))
	    	{
	    		brtype = KEYBOARD_BUTTON;
	    	}
	    	return brtype;
	    }
	}
	
	/**
	 * Nothing in this class maps these values to the MIME strings declared below; the names only
	 * match by spelling, e.g. IMAGE_PNG and "image/png".
	 */
	public enum MimeType
	{
		TEXT_PLAIN, IMAGE_JPEG, IMAGE_PNG, AUDIO_OGG, AUDIO_MP3, VIDEO_MP4;
	}

	public enum ParseMode
	{
		/**
		 * Each mode stores a lower-case string; no lookup from string back to mode is defined
		 * here.
		 */
		NONE("none"), MARKDOWN("markdown"), HTML("html");
		private String value;
		
		private ParseMode(String value)
		{
			this.value = value;
		}
		
		public String getString()
		{
			return this.value;
		}
	}
	public static final String TEXT_PLAIN = "text/plain";
	
	public static final String IMAGE_JPEG = "image/jpeg";
	
	public static final String AUDIO_MP3 = "audio/mp3";
	
	public static final String AUDIO_OGG = "audio/ogg";
	
	public static final String IMAGE_PNG = "image/png";
	
	public static final String VIDEO_MP4 = "video/mp4";
	
	/**
	 * Button's <Type> attribute values
	 */
	public static final String INLINE = "inline";
	
	/**
	 * Together with INLINE above, KEYBOARD and TEXT are the strings ResponseType.getType
	 * recognizes; ButtonResponseType.getType reads INLINE and KEYBOARD but not TEXT.
	 */
	public static final String KEYBOARD = "keyboard";
	
	public static final String TEXT = "text";
	
	/**
	 * Message <type> values
	 */
	public static final String NEW = "new";
	
	/**
	 * Together with NEW above, this is one of only two strings MessageType.getType accepts.
	 */
	public static final String EDIT = "edit";
	
	/**
	 * Inline <type> values
	 */
	public static final String URL = "url";
	
	public static final String CALLBACK = "callback";
	
	/**
	 * Button's <action-type> attribute values
	 */
	public static final String REFERENCE = "reference";
	
	/**
	 * DEFAULT and URL each serve two lookups: DEFAULT is read by ActionType and
	 * ButtonResponseType, URL by ActionType and InlineType, so changing either value changes both.
	 */
	public static final String DEFAULT = "default";
	
	public static final String SUPPORT = "support";
	
	public static final String RESPONSE = "response";
	
	/**
	 * Message's <receipt-type> attribute values
	 */
	public static final String RECEIPTTYPE_USER = "user";
	public static final String RECEIPTTYPE_BOT  = "bot";
	
	/**
	 * Payload string to send start support message from Telegram bot
	 */
	public static final String START_SUPPORT_PAYLOAD = "startsupport::wmstelegramprotocol::prd=";
	
	/**
	 * Payload string to send stop support message from Telegram bot
	 */
	public static final String STOP_SUPPORT_PAYLOAD = "stopsupport::wmstelegramprotocol::prd=";
	
	
	
	
	public static final int ATT_TYPE_IMAGE = 11;
	
	public static final int ATT_TYPE_AUDIO = 12;
	
	public static final int ATT_TYPE_VIDEO = 13;
	
	public static final int ATT_TYPE_VOICE = 14;
	
	public static final int ATT_TYPE_TEXT  = 15;
	
	/**
	 * Auth status codes run 0 to 6, with login failure at 0.
	 */
	public static final int AUTH_STATUS_LOGIN_FAILURE = 0;

	public static final int AUTH_STATUS_LOGIN_SUCCESSFUL = 1;
	
	public static final int AUTH_STATUS_LOGGED_OUT = 2;
	
	public static final int AUTH_STATUS_NETWORK_INTERRUPTION = 3;
	
	public static final int AUTH_STATUS_RELOGGING = 4;
	
	public static final int AUTH_STATUS_CODE_SENT = 5;
	
	public static final int AUTH_STATUS_PASSWORD_NEEDED = 6;
	
	// bot privacy update telegram response
	public static final int BOT_UPDATE_INITIATE = 200;	
	/**
	 * Bot update results continue from BOT_UPDATE_INITIATE, one step each, up to 205.
	 */
	public static final int BOT_UPDATE_FAILED = 201;
	public static final int BOT_UPDATE_DONE = 202;
	public static final int BOT_TOO_MANY_REQUEST = 203;
	public static final int BOT_COUNT_MAX = 204;
	public static final int BOT_USERNAME_TAKEN = 205;
	
	// bot property errors
	public static final int BOT_ERROR_PROP = 400;
	/**
	 * Property error codes are BOT_ERROR_PROP times ten plus an index: 400 × 10 + 1 = 4001 for the
	 * title, up to 4004 for the picture.
	 */
	public static final int BOT_ERROR_PROP_TITLE =4001;
	public static final int BOT_ERROR_PROP_ABOUT = 4002;
	public static final int BOT_ERROR_PROP_DESCRIPTION = 4003;
	public static final int BOT_ERROR_PROP_BOTPIC = 4004;
	
	// is active
	public static final int ACTIVE = 1;
	/**
	 * FAILED is -1, below INACTIVE's 0, so a check such as value > 0 holds only for ACTIVE.
	 */
	public static final int INACTIVE =0;
	public static final int FAILED = -1;
	

}
