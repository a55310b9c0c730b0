/*
 * Sends one row of API hit statistics to StatsDB under the bci_api_hits measurement, using a
 * per-thread marker to stop nested calls. While addData runs, the thread's ThreadLocal holds the
 * shared ThreadInfo instance, so any call on the same thread during that write sees the marker and
 * does nothing. The marker is removed in finally, even when the write throws.
 */
package com.adventnet.wms.common.instrumentation;

import com.adventnet.wms.common.stats.influx.StatsDB;
import com.adventnet.wms.common.stats.influx.conf.StatsConf;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MethodCallStatsCounter 
{
	private static final Logger LOGGER = Logger.getLogger(MethodCallStatsCounter.class.getName());
	private static ThreadLocal<ThreadInfo> statsInfo = new ThreadLocal<ThreadInfo> ();
	private static ThreadInfo info = new ThreadInfo ();



	public static void addApiHitsStats (String api, String repo, String component, String className, String methodName, String lineNumber, int hits, long duration, int count)
	{
		if (statsInfo.get()== null)
		{
			try
			{
				statsInfo.set(info);
				
				StatsDB.addData("bci_api_hits",api,StatsDB.getPrd(),repo,StatsDB.getBlog(api),component,className,methodName,StatsConf.getServerIp(),lineNumber,hits,duration,count);
			
			}
			catch(Exception e)
			{
				LOGGER.log(Level.SEVERE,"SH --> Error while adding stats.",e);
			}
			finally
			{
				statsInfo.remove();
			}
		}
	}

}
