/*
 * Represents a user status as an int code paired with a display message; the eight shared
 * instances use codes 0 to 7, and the int-only constructor looks the message up from the code.
 */
package com.adventnet.wms.common.constants;

public class UserStatus
{
	public static final UserStatus OFFLINE = new UserStatus(0,"Offline");
	public static final UserStatus ONLINE = new UserStatus(1,"Available");
	public static final UserStatus INVISIBLE = new UserStatus(2,"Invisible");
	public static final UserStatus BUSY = new UserStatus(3,"Busy");
	public static final UserStatus IDLE = new UserStatus(4,"Idle");
	public static final UserStatus DND = new UserStatus(5,"Do not disturb");
	public static final UserStatus ENGAGED = new UserStatus(6,"Engaged");
	public static final UserStatus AWAY = new UserStatus(7,"Away");

	private int scode;
	private String smsg;
	private UserStatus(int scode, String smsg)
	{
		this.scode = scode;
		this.smsg = smsg;
	}
	
	/**
	 * Any code outside 0 to 7 gets the message "Unknown"; e.g. new UserStatus(9) has
	 * getStatusMsg() "Unknown" while toString() still returns "9".
	 */
	public UserStatus(int scode)
	{
		this.scode = scode;
		this.smsg = getStatusMessage(scode);
	}

	public int getScode()
	{
		return this.scode;
	}
	
	public String getStatusMsg()
	{
		return this.smsg;
	}
	
	public String toString()
	{
		return this.scode+"";
	}

	/**
	 * Its texts repeat those given to the constants above, so both places must change together for
	 * new UserStatus(n) to carry the same message as the shared instance with that code.
	 */
	private static String getStatusMessage(int scode)
	{
		String statusMessage = "Unknown";
		switch(scode)
		{
			case 0:
				statusMessage = "Offline";
				break;
			case 1:
				statusMessage = "Available";
				break;
			case 2:
				statusMessage = "Invisible";
				break;
			case 3:
				statusMessage = "Busy";
				break;
			case 4:
				statusMessage = "Idle";
				break;
			case 5:
				statusMessage = "Do not disturb";
				break;
			case 6:
				statusMessage = "Engaged";
				break;
			case 7:
				statusMessage = "Away";
				break;
		}
		return statusMessage;
	}
}
