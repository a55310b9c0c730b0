package com.adventnet.wms.common.components.net.servlet;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The pending reply of a WCP request; get() waits for it.
 */
public class WCPFuture extends FutureTask<WCPResponse>
{
	/**
	 * The callable runs once, on whichever thread calls run().
	 */
	public WCPFuture(Callable<WCPResponse> request)
	{
		super(request);
	}
}
