/*
 * Bundles one stat map with its StatRecord and time key, and on dispatch hands the map to that
 * record's dispatchDataAccumulated.
 */
package com.adventnet.wms.common.stats.influx;

import java.util.concurrent.ConcurrentHashMap;

class AppStats extends Stats {

    private StatRecord record;
    private ConcurrentHashMap stat;

    protected AppStats(long timekey, StatRecord rec, ConcurrentHashMap stat) {
        this.timeKey= timekey;
        this.record= rec;
        this.stat = stat;
    }

    @Override
    protected void dispatch() {
        // The time key is multiplied by one million first, so a key of 7 is passed as 7000000.
        record.dispatchDataAccumulated(0, stat, timeKey * 1000000);
    }

    @Override
    public String toString() {
        return "AppStats{" +
                "timeKey=" + timeKey +
                ", record=" + record +
                ", stat=" + stat +
                '}';
    }
}
