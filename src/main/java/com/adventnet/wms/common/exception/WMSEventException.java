package com.adventnet.wms.common.exception;

/**
 * Thrown when data or headers can't be added to an event.
 */
public class WMSEventException extends Exception
{
	/**
	 * The message is kept as given, with no MessageFormat pass.
	 */
	public WMSEventException(String message)
	{
		super(message);
	}
}
