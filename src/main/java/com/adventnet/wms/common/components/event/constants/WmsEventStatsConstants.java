package com.adventnet.wms.common.components.event.constants;

/**
 * Names the place where a WmsEvent is created or wrapped.
 */
public class WmsEventStatsConstants
{
	/**
	 * These are separate enums, so a creation place can't be passed as a wrap place.
	 */
	public enum EventCreation
	{
		HTTP_DATA_WRAPER
	}

	public enum EventWrap
	{
		HTTP_DATA_WRAPER
	}
}
