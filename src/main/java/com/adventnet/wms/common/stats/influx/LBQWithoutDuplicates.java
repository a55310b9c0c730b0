/*
 * A blocking queue that ignores an element added while an equal one is still queued. A side set,
 * filled by add and emptied by take, records what is queued.
 */
package com.adventnet.wms.common.stats.influx;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class LBQWithoutDuplicates<E> extends LinkedBlockingQueue<E> {

    private final Set<E> set = new HashSet<>();

    @Override
    public synchronized boolean add(final E element) {
        if(this.set.contains(element)) {
            return false;
        }
        set.add(element);
        return super.add(element);
    }

    @Override
    public E take() throws InterruptedException {
        E element = super.take();
        // Done under the same lock add holds, so add never sees the set halfway through this
        // removal.
        synchronized (this) {
            this.set.remove(element);
        }
        return element;
    }

    public synchronized boolean containsQ(E element){
        return this.set.contains(element);
    }
}
