package com.adventnet.wms.common.stats.influx;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class LBQWithoutDuplicates<StatsDBQueue> extends LinkedBlockingQueue<StatsDBQueue> {

    /**
     * Mirrors the elements currently waiting in the queue, so an element that is already queued is
     * refused by add.
     */
    private final Set<StatsDBQueue> set = new HashSet<>();

    @Override
    public synchronized boolean add(final StatsDBQueue extended) {
        if(this.set.contains(extended)) {
            return false;
        }
        set.add(extended);
        return super.add(extended);
    }

    @Override
    public StatsDBQueue take() throws InterruptedException {
        // Removing the element from the set lets it be added again once it has been taken.
        StatsDBQueue eq = super.take();
        synchronized (this) {
            this.set.remove(eq);
        }
        return eq;
    }

    public synchronized boolean containsQ(StatsDBQueue statsDBQueue){
        return this.set.contains(statsDBQueue);
    }
}
