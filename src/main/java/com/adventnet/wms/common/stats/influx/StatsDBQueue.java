/*
 * Buffers the payload bytes bound for one database and retention policy, named by a key that
 * StatsDispatcher builds. add and remove hold the instance lock so producers and the dispatch
 * thread do not interleave, while size reads without it.
 */
package com.adventnet.wms.common.stats.influx;

class StatsDBQueue {

    private BBQueue bq;
    private String database;
    private String rp;
    private String key;

    StatsDBQueue(String key, String database, String rp) {
        this.key = key;
        this.database = database;
        this.rp = rp;
        this.bq = new BBQueue();
    }

    protected synchronized void add(byte[] obj) {
        this.bq.add(obj);
    }

    protected synchronized byte[] remove() {
        return this.bq.get();
    }

    protected int size() {
        return this.bq.size();
    }

    String database() {
        return database;
    }

    String rp() {
        return rp;
    }

    protected String key() {
        return key;
    }
}
