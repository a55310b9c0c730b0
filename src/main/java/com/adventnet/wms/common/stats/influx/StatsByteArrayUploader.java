package com.adventnet.wms.common.stats.influx;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dispatches queued Stats one by one on its own thread. A failure is logged and the next one taken.
 */
class StatsByteArrayUploader implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(StatsByteArrayUploader.class.getName());
    /**
     * Unbounded, so add never blocks. Stats are dispatched in the order they were added.
     */
    private static final LinkedBlockingQueue<Stats> QUEUE = new LinkedBlockingQueue<>();

    static void add(Stats stats) {
        QUEUE.add(stats);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take() blocks while the queue is empty. An interrupt is caught like any other
                // failure, and the loop goes on.
                QUEUE.take().dispatch();
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "PS --> StatsByteArrayUploader unable to dispatch", e);
            }
        }
    }
}
