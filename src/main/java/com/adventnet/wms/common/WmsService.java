package com.adventnet.wms.common;

/**
 * The product a request is for, by its prd code.
 */
public class WmsService
{
	private String prd;

	/**
	 * The prd code is kept exactly as given, null included.
	 */
	public WmsService(String prd)
	{
		this.prd = prd;
	}

	public String getPrd()
	{
		return prd;
	}
}
