package com.adventnet.wms.common;

/**
 * Notification type codes sent to the client, numbered 100 to 110.
 */
public class ExternalTypes{
	/*Notifications in client side*/

	/*Request for guest chat*/
	public static final int NFY_REQ_GUESTCHAT=100;
	/*Rejection of request for guest chat*/
	public static final int NFY_REJ_GUESTCHAT=101;
	/* connection status change like multilogin of guest */
	public static final int NFY_CON_UPDATE=102;
	/* Link valid from guest side*/
	public static final int NFY_GUEST_LINK=103;
	/*User typing */
	public static final int NFY_USER_TYPING=104;
	/*User went away*/
	public static final int NFY_USER_IDLE=105;
	/*Complete support request */
	public static final int NFY_REQ_CSUPPORT=106;
	/*Complete support Rejection */
	public static final int NFY_REJ_CSUPPORT=107;
	/*Complete support Acceptance */
	public static final int NFY_ACC_CSUPPORT=108;
	/*Complete Quit support*/
	public static final int NFY_QIT_CSUPPORT=109;
	/*User successfully entered channel*/
	public static final int NFY_USER_ENTERED=110;
}
