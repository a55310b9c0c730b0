package com.adventnet.wms.common;

import com.adventnet.wms.common.components.event.constants.WmsEventStatsConstants;

import java.util.Hashtable;

/**
 * An event carried as a Hashtable. wrap() gives back that table for sending.
 */
public class WmsEvent
{
	private Hashtable event;

	public WmsEvent(Hashtable event, WmsEventStatsConstants.EventCreation source)
	{
		this.event = event;
	}

	/**
	 * Returns the same table it was made with, so changes made through either one show in both.
	 */
	public Hashtable wrap(WmsEventStatsConstants.EventWrap source)
	{
		return event;
	}
}
