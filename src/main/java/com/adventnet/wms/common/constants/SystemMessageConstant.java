/*
 * Two string names for system messages, matched as exact lower-case text.
 */
package com.adventnet.wms.common.constants;

public class SystemMessageConstant
{
	public static final String FEED_DEL	 			=	"feeddelete";
	public static final String UPD_WMS_SETTINGS 	=	"updatewmssettings";
}
