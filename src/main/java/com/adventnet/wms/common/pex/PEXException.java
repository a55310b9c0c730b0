package com.adventnet.wms.common.pex;

/**
 * A PEX call refused, with its code (see PEXErrorCodes).
 */
public class PEXException extends Exception
{
	private int code;

	/**
	 * Any int is accepted as the code.
	 */
	public PEXException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
