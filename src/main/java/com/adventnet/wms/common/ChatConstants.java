/*
 * Gives each chat type number a name, building the table of names while the class loads. Each
 * public int constant comes from a nested object whose constructor files itself in a shared map
 * under its number. The number is then read back, so getName can turn a stored type back into its
 * label.
 */
package com.adventnet.wms.common;

import java.util.HashMap;
import java.util.Map;

public class ChatConstants {

	/**
	 * Must stay above the constants: static fields are set in text order, and the constructors put
	 * into this map.
	 */
	private static final Map<Integer, ChatConstant> CHAT_CONSTANTS = new HashMap<Integer, ChatConstant>();

	public static final int CHAT = new ChatConstant( 1, "CHAT" ).getChatType();
	public static final int COLLABORATION = new ChatConstant( 2, "COLLABORATION" ).getChatType();
	public static final int CUSTOMCHAT = new ChatConstant( 4, "CUSTOMCHAT" ).getChatType();
	public static final int ALLPRD_CUSTOMCHAT = new ChatConstant( 5, "ALLPRD_CUSTOMCHAT" ).getChatType();
	public static final int PRESENCE_CHAT = new ChatConstant( 6, "PRESENCE_CHAT" ).getChatType();
	public static final int RESTRICTED_PRESENCE_CHAT = new ChatConstant( 7, "RESTRICTED_PRESENCE_CHAT" ).getChatType();
	public static final int ORG_CHANNEL = new ChatConstant( 8, "ORG_CHANNEL" ).getChatType();
	public static final int NO_OPERATIONCHAT = new ChatConstant( 9, "NO_OPERATIONCHAT" ).getChatType();
	public static final int ENTITYCHAT = new ChatConstant( 10, "ENTITYCHAT" ).getChatType();
	public static final int THREAD_CHAT = new ChatConstant( 11, "THREAD_CHAT" ).getChatType();
	public static final int EVENT_CHAT = new ChatConstant( 12, "EVENT_CHAT" ).getChatType();
	public static final int LARGE_EVENT_CHAT = new ChatConstant( 13, "LARGE_EVENT_CHAT" ).getChatType();
	public static final int GROUP_CHAT = new ChatConstant( 14, "GROUP_CHAT" ).getChatType();
	public static final int COMMENT_CHAT = new ChatConstant( 15, "COMMENT_CHAT" ).getChatType();

	public static String getName( int type ) {
		// Numbers never registered, such as 3, give "OTHERS"; getName(14) gives "GROUP_CHAT".
		return CHAT_CONSTANTS.containsKey( type ) ? CHAT_CONSTANTS.get( type ).getChatName() : "OTHERS" ;
	}

	private static class ChatConstant {
		private int chatType;
		private String chatName;

		ChatConstant( int chatType, String chatName ) {
			this.chatType = chatType;
			this.chatName = chatName;
			// A second constant with the same number would replace the first one's name.
			CHAT_CONSTANTS.put( chatType, this );
		}

		protected int getChatType() {
			return this.chatType;
		}

		protected String getChatName() {
			return this.chatName;
		}
	}
}
