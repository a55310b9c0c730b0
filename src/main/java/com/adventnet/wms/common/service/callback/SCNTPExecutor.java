/*
 * A ThreadPoolExecutor whose threads are named "<name>-SCNTPExecutor-1", "-2" and so on.
 */
package com.adventnet.wms.common.service.callback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pool of one callback listener; its threads are named after it.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class SCNTPExecutor extends ThreadPoolExecutor
{
    public SCNTPExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue queue)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue);
        AtomicInteger count = new AtomicInteger();
        // The counter belongs to this executor's factory, so each executor numbers its threads
        // from 1.
        setThreadFactory(task -> new Thread(task, name + "-SCNTPExecutor-" + count.incrementAndGet()));
    }

    public void start()
    {
        // Creates every core thread now, before any task arrives, instead of one per task.
        prestartAllCoreThreads();
    }
}
