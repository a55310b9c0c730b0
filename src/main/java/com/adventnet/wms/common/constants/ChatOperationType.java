/*
 * Three int codes, 0 to 2, for operations on a chat.
 */
package com.adventnet.wms.common.constants;

public class ChatOperationType 
{
	public static final int ADD_MEMBER = 0;
	public static final int DELETE_MEMBER = 1;
	public static final int SET_TITLE = 2;
	
}
