/*
 * Sends queued stats for one stat type to a stats server over HTTP on its own thread. add files
 * each payload, followed by a newline, into a per-database queue and offers that queue to lbqwd.
 * run takes queues from lbqwd, drains each into one request body and streams it to the /api/stats
 * endpoint of an address from StatsConf. Addresses that fail are kept in connectionTimeoutMap for
 * 30 seconds, and getIpFromSeedList steers around them while other seeds remain.
 */
package com.adventnet.wms.common.stats.influx;

import com.adventnet.wms.common.CommonUtil;
import com.adventnet.wms.common.HttpConnection;
import com.adventnet.wms.common.stats.influx.conf.StatsConf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.logging.Logger;

class StatsDispatcher extends Thread {
    private static final Logger LOGGER = Logger.getLogger(StatsDispatcher.class.getName());
    private final String statType;
    private final Hashtable<String, StatsDBQueue> statsDBQueueMap = new Hashtable<>();
    private final LBQWithoutDuplicates<StatsDBQueue> lbqwd = new LBQWithoutDuplicates<>();
    /**
     * Maps an address to the millis at which it may be tried again.
     */
    private Hashtable<String,Long> connectionTimeoutMap = new Hashtable<>();

    public StatsDispatcher(String statType) {
        this.setName("StatsDispatcher" + "_" + statType);
        this.statType = statType;
    }

    protected void add(String db, String rp, byte[] data) {
        String key = db;
        if (rp != null && !rp.isEmpty()) {
            // Queues are keyed by database plus retention policy: db "app" with rp "week" uses
            // "app_week", while a null or empty rp uses "app".
            key = db + "_" + rp;
        }

        try {
            StatsDBQueue queue = statsDBQueueMap.get(key);
            if (queue == null) {
                queue = new StatsDBQueue(key, db, rp);
                this.statsDBQueueMap.put(key, queue);
            }

            // The data is added before the queue is signalled, so a consumer that takes the queue
            // at once finds it.
            queue.add(data);
            queue.add("\n".getBytes());
            this.lbqwd.add(queue);
        } catch (Exception e) {
        }
    }

    @Override
	public void run() {
        // Payloads are copied to the connection in 32 KB chunks.
        int streamSize = 32 * 1024;
        while (true) {
            String wnet = null;
            try {
                    wnet = getIpFromSeedList();
                    // With no address the loop retries at once, before taking any queue.
                    if(CommonUtil.isEmpty(wnet)){
                        continue;
                    }
                    StatsDBQueue sq = this.lbqwd.take();
                    // The address must be exactly host:port; an empty queue or a malformed address
                    // skips the pass.
                    if (sq.size() <= 0 || CommonUtil.isEmpty(wnet) || wnet.split(":").length != 2) {
                        continue;
                    }
                    // Each pass takes every queued entry, payloads and newline separators, joined
                    // into one payload.
                    byte[] data = sq.remove();
                    HttpConnection con = new HttpConnection("http://" + wnet + "/api/stats", 60000, 5000);
                    con.addHeader("x-streammode", "1");
                    con.addHeader("stattype", statType);
                    con.addHeader("database", sq.database());
                    String rp = sq.rp();
                    if (!CommonUtil.isEmpty(rp)) {
                        con.addHeader("rp", rp);
                    }
                    // The streaming connection is sized to the exact payload length.
                    HttpURLConnection urlConn = con.getStreamingConnection(false, data.length);
                    InputStream is = new ByteArrayInputStream(data);
                    OutputStream os = urlConn.getOutputStream();
                    try {
                        streamData(is, os, streamSize);
                        int responseCode = urlConn.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            // Non-200 replies are counted as statsdberror entries carrying the
                            // queue key and the status code, and the payload is not sent again.
                            StatsDB.addData("statsdberror", sq.key(), responseCode, StatsDB.getPrd(), StatsDB.INFLUX_ERROR, 1);
                        }
                    } finally {
                        urlConn.disconnect();
                    }
            } catch (Exception e) {
                // Any failure, including one before a queue was taken, bars the address for 30
                // seconds; the log line is written only when the address enters the map.
                if(!connectionTimeoutMap.containsKey(wnet)) {
                    connectionTimeoutMap.put(wnet,System.currentTimeMillis()+(30 * 1000));
                    LOGGER.severe("PS --> [Common_Stats][IP not reachable : " + wnet +"]");
                }
            }
        }
    }

    /**
     * An address whose bar has run out is removed from the map and used. If the chosen address is
     * still barred and the map holds as many addresses as the seed list, any other expired entry
     * is freed and used, as with three barred seeds of which one has expired; with none expired,
     * getServer is asked again. Otherwise the chosen address is returned as it stands.
     */
    private String getIpFromSeedList() {
        String wnet = StatsConf.getServer();
        if (connectionTimeoutMap.containsKey(wnet)) {
            if (connectionTimeoutMap.get(wnet) < System.currentTimeMillis()) {
                connectionTimeoutMap.remove(wnet);
                return wnet;
            } else if (connectionTimeoutMap.size() == StatsConf.getSeedList().size()) {
                for (String ipList : connectionTimeoutMap.keySet()) {
                    //pick an address whose timeout has already expired
                    if (connectionTimeoutMap.get(ipList) < System.currentTimeMillis()) {
                        connectionTimeoutMap.remove(ipList);
                        return ipList;
                    }
                }
                //when all the ip got timed out make call to new ips and check for responses
                return StatsConf.getServer();
            }}
        return wnet;
    }

    private static void streamData(InputStream is, OutputStream os, int streamSize) throws Exception {
        if (is == null || os == null) {
            throw new NullPointerException();
        }
        // A streamSize below 1 is refused because such a buffer could not move any bytes.
        if (streamSize < 1) {
            throw new Exception("invalid streamSize");
        }
        byte buffer[] = new byte[streamSize];
        try {
            int length;
            // Read and write errors stop the copy and go to the caller. Both streams are always
            // closed.
            while ((length = is.read(buffer)) > -1) {
                os.write(buffer, 0, length);
                // Each chunk is flushed as soon as it is written.
                os.flush();
            }
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                // ignore exception
            }
            try {
                os.close();
            } catch (Exception e) {
                // ignore exception
            }
        }
    }

}
