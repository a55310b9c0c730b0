/*
 * Gives out one shared AtomicInteger per key for callers to synchronize on, counts extra holders
 * per key, and records the highest number of keys held at once. Both lock and release are
 * synchronized on the manager itself.
 */
package com.adventnet.wms.common;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LockManager {
	
 private ConcurrentHashMap<String,AtomicInteger> lmap  = new ConcurrentHashMap<String, AtomicInteger>();
 private int max = 0;
 /**
  * The first lock on a key creates a counter at 0, and each later lock adds 1. Release takes 1
  * away and removes the key only once the count is 0. So two lock calls need two release calls
  * before the key is gone.
  */
 public synchronized Object lock(String key) {
	AtomicInteger lock = lmap.get(key);
	if (lock==null) {
		lock = new AtomicInteger();
	}
	else
	{
		lock.incrementAndGet();
	}
	lmap.put(key, lock);
	max=(lmap.size() > max) ? lmap.size() : max;
	return lock;
	}
 
 public synchronized void release(String key) {
	AtomicInteger lock = lmap.get(key);
	if (lock != null) {
		if(lock.intValue() == 0) {
	       lmap.remove(key);
		}
		else {
			lock.decrementAndGet();
		}
	}
}
 
 public int getMax() {
	return max;
 }
 
 public int size()
 {
	return lmap.size();
 }
}
