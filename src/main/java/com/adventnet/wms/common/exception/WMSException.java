package com.adventnet.wms.common.exception;

import java.text.MessageFormat;

/**
 * Checked exception of the library. The pattern form is filled in with MessageFormat.
 */
public class WMSException extends Exception
{
	public WMSException(String message)
	{
		super(message);
	}

	/**
	 * Single quotes in the pattern are MessageFormat quotes. A lone message string takes the plain
	 * constructor instead.
	 */
	public WMSException(String pattern, Object... args)
	{
		super(MessageFormat.format(pattern, args));
	}
}
