/*
 * Keeps a concurrent set of objects and a daemon thread, started by the constructor. Each interval
 * the thread sleeps, takes out each object that isExpired reports true for, and passes those
 * objects as one list to handleExpired. touch adds an object and remove drops it, and both may run
 * during a check.
 */
package com.adventnet.wms.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tracks objects and, every check interval, hands those that have expired to handleExpired, on a
 * daemon thread of its own.
 */
public abstract class TimeOutListener
{
	private static final Logger LOGGER = Logger.getLogger(TimeOutListener.class.getName());
	private final Set<Object> tracked = ConcurrentHashMap.newKeySet();

	protected TimeOutListener(String name, long checkIntervalMillis)
	{
		Thread checker = new Thread(() -> {
			while (true)
			{
				try
				{
					Thread.sleep(checkIntervalMillis);
					ArrayList expired = new ArrayList();
					for (Iterator<Object> it = tracked.iterator(); it.hasNext();)
					{
						Object obj = it.next();
						if (isExpired(obj))
						{
							// The object is taken out before it is handled, so it is handed over
							// once unless touch adds it again.
							it.remove();
							expired.add(obj);
						}
					}
					if (!expired.isEmpty())
					{
						handleExpired(expired);
					}
				}
				catch (Exception e)
				{
					LOGGER.log(Level.SEVERE, "Time out check failed", e);
				}
			}
		}, name);
		checker.setDaemon(true);
		checker.start();
	}

	public void touch(Object obj)
	{
		tracked.add(obj);
	}

	public void remove(Object obj)
	{
		tracked.remove(obj);
	}

	public abstract boolean isExpired(Object obj);

	public abstract void handleExpired(ArrayList list);
}
