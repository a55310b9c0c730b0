package com.adventnet.wms.common;

/**
 * Values that say who sent a message.
 */
public class SenderTypes {

		/**
		 * Sender is an User.
		 */
		public static final int USER = 0;

		/**
		 * Sender is a Bot.
		 */
		public static final int BOT = 1;
		
		/**
		 * Sender is system(Can be considered as internal commands).
		 */
		public static final int SYSTEM = 2;
}
