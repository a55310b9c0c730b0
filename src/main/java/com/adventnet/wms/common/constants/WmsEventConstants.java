package com.adventnet.wms.common.constants;

/**
 * Key names shared by event payloads.
 */
public class WmsEventConstants 
{

	/**
	 * This denotes a metadata.
	 */
	public static final String META = "_meta";

}
