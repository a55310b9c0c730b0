package com.adventnet.wms.common.stats.influx;

/**
 * Data of one time key waiting for StatsByteArrayUploader to dispatch it.
 */
public abstract class Stats {
    protected long timeKey;

    /**
     * Called on the uploader thread, where an exception is logged and the next Stats is taken.
     */
    protected abstract void dispatch();
}
