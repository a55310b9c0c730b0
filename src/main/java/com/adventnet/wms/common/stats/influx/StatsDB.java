/*
 * Holds the process-wide registry of StatRecords keyed by stat key and is the entry point through
 * which callers record stats. initialize(prd) builds records from StatsConf definitions and, on
 * the first call that finds a seed list, starts the StatsCollector and StatsByteArrayUploader
 * threads. Until then every add method returns without doing anything. addData routes each value
 * array to its record by the record's kind, while addDataInstant and updateDataInstantly send at
 * once. Errors on this path are themselves recorded as stats under the keys statsdberror,
 * moduleerror and modulefailure.
 */
package com.adventnet.wms.common.stats.influx;

import com.adventnet.wms.common.CommonUtil;
import com.adventnet.wms.common.components.constants.ComponentConstants;
import com.adventnet.wms.common.stats.influx.conf.StatsConf;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StatsDB {
    private static final Logger LOGGER = Logger.getLogger(StatsDB.class.getName());
    private static String prd = "Unknown";
    private static boolean initialized = false;
    /**
     * Shared with StatsCollector through getStatsMap; only initialize adds entries, and an
     * existing key is never replaced.
     */
    private static final Hashtable<String, StatRecord> STAT_MAP = new Hashtable<>();

    public static final String STATS_ERROR = "stats_error"; //No I18N
    public static final String INFLUX_ERROR = "influx_http_error"; //No I18N

    private static Hashtable<String, String> apiMap = new Hashtable<>();
    static {
        // Loading the class starts a thread that logs the seed list every five minutes.
        printSeedsWith5MinsInterval();
    }
    private static boolean isThreadRunning = false;

    public enum API {WMSAPI, PNSAPI, ACSAPI};

    @Deprecated
    public static boolean initialize() {
        LOGGER.severe("STATSDB_ISSUE: StatsDB.initialize() method is Deprecated, kindly use StatsDB.initialize(prd)");
        return initialize(prd);
    }

    /**
     * Can be called more than once: each call adds records for newly defined keys, but the worker
     * threads start only on the first call that succeeds.
     */
    public static boolean initialize(String prd) {
        if("Unknown".equals(prd)) {
            LOGGER.severe("STATSDB_ISSUE: prd received as Unknown");
        }
        StatsDB.prd = prd;
        StatsConf.initErrorMonitoring();
        try {
            //get statsDefs and initialize statMap
            ConcurrentHashMap<String, String> statsDefs = StatsConf.getStatDefs();
            Enumeration<String> enuKey = statsDefs.keys();

            while (enuKey.hasMoreElements()) {
                String statKey = enuKey.nextElement();
                if (!STAT_MAP.containsKey(statKey)) {
                    try {
                        String statDef = statsDefs.get(statKey);
                        StatRecord stat = new StatRecord(statKey, statDef);
                        STAT_MAP.put(statKey, stat);
                    } catch (Exception e) {
                        LOGGER.log(Level.SEVERE, "STATSDB_ERROR: Exception Faced [statkey" + statKey + "][statDef : " + statsDefs + "]");
                        recordError(ComponentConstants.StatsDB.getModuleCode() , ComponentConstants.StatsDB.STATRECORD_MALFORMED.getErrorCode(), 1);
                        //send data for trouble shooting and data collection -> dont delete
                        addData("statsdberror", statKey, "StatsKey_NotInitialized", getPrd(), STATS_ERROR ,1);
                    }
                }
            }

            // With no seed list the call fails and clears initialized, so later add calls are
            // dropped even after an earlier success.
            if (CommonUtil.isEmpty(StatsConf.getSeedList())) {
                LOGGER.severe("PS-> Seed List is not initialised for prd : " + prd);
                initialized = false;
                return false;
            }
            // Already running, so returning here keeps a second collector and uploader from
            // starting.
            if(initialized){
                    return true;
            }

            LOGGER.info("PS --> StatKeys Initialised: " + STAT_MAP.keySet());
            new Thread(new StatsCollector()).start();
            new Thread(new StatsByteArrayUploader()).start();
            initialized = true;
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "PS --> Cannot initialised StatsDB", e);
        }
        return initialized;
    }

    public static void setApiBlog(API apiName, String blog) {
        apiMap.put(apiName.name(), blog);
    }

    public static String getBlog(String apiName) {
        String blog = apiMap.get(apiName);
        // Unknown or unset API names get the text "unknown blog".
        if(blog == null){
            blog = "unknown blog";
        }

        return blog;
    }


    /**
     * values[0] is the stat key and the rest go on to the record; an empty array throws
     * ArrayIndexOutOfBoundsException. An undefined key is counted as a module error and reported
     * as a statsdberror entry naming it.
     */
    public static void addData(Object... values) {
        if (!initialized) {
            return;
        }

        String statKey = values[0] + "";
        StatRecord record = STAT_MAP.get(statKey);
        if (record == null) {
            recordError(ComponentConstants.StatsDB.getModuleCode(),ComponentConstants.StatsDB.STATRECORD_NOT_INITIALIZED.getErrorCode(), 1);
            addData("statsdberror", values[0], "statKey_not_defined", getPrd(), STATS_ERROR,1);
            return;
        }

        if (record.isRangeData()) {
            record.addRangeData(values);
        } else if (record.isInstantDispatch()) {
            //this is used for atomic writes. incase if we need to instantly dispatch, dont call this method , instead call dispatchData
            record.dispatchData(System.currentTimeMillis(), values);
        } else if (record.isSampleTimeAvailable()) {
            // Sample-time records get their bucket number inserted after the key, and
            // StatsCollector later turns that number back into millis.
            values = addPos(values, System.currentTimeMillis() / record.getSampleTimeInMills());
            record.addData(values);
        } else {
            record.addData(values);
        }
    }

    /**
     * Sends at once with the caller's timestamp, but only for instant-dispatch records; any other
     * kind is reported as statKey_not_instant_dispatch and its values are dropped.
     */
    public static void addDataInstant(long timems, Object... values) {
        if (!isInitialized()) {
            return;
        }

        String statKey = values[0] + "";
        StatRecord record = STAT_MAP.get(statKey);
        if (record == null) {
            recordError(ComponentConstants.StatsDB.getModuleCode(),ComponentConstants.StatsDB.STATRECORD_NOT_INITIALIZED.getErrorCode(), 1);
            addData("statsdberror", values[0], "statKey_not_defined", getPrd(), STATS_ERROR,1);
            return;
        }
        if (record.isInstantDispatch()) {
            record.dispatchData(timems, values);
        }else{
            addData("statsdberror", values[0], "statKey_not_instant_dispatch", getPrd(), STATS_ERROR, 1);
        }
    }

    /**
     * Unlike addDataInstant, this accepts any record kind and hands the values to
     * dispatchUpdatedData.
     */
    public static void updateDataInstantly(long timems, Object... values) {
        if (!isInitialized()) {
            return;
        }
        String statKey = values[0] + "";
        StatRecord record = STAT_MAP.get(statKey);
        if (record == null) {
            recordError(ComponentConstants.StatsDB.getModuleCode(),ComponentConstants.StatsDB.STATRECORD_NOT_INITIALIZED.getErrorCode(), 1);
            addData("statsdberror", values[0], "statKey_not_defined", getPrd(), STATS_ERROR, 1);
            return;
        }
        record.dispatchUpdatedData(timems, values);
    }

    //add position and assigned value = curr mills / sample time
    private static Object[] addPos(Object[] src, long num) {
        // Builds a copy one slot longer with num at index 1 and the original tail shifted right;
        // {"k", a, b} with a 60000 ms sample time at 120500 ms gives {"k", 2L, a, b}.
        Object[] temp = new Object[src.length + 1];
        System.arraycopy(src, 0, temp, 0, 1);
        System.arraycopy(src, 1, temp, 2, src.length - 1);
        temp[1] = num;
        return temp;
    }

    protected static Hashtable getStatsMap() {
        return STAT_MAP;
    }

    public static ArrayList<String> getStatKeys() {
        return new ArrayList<>(STAT_MAP.keySet());
    }

    /**
     * For an undefined key the map returns null, so this throws NullPointerException.
     */
    public static ConcurrentHashMap getStats(String statkey){
        return STAT_MAP.get(statkey).getStats();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getPrd() {
        return prd;
    }

    /**
     * Writes two entries: a modulefailure count under the current prd, then a moduleerror count
     * that carries the error code.
     */
    public static void recordError(int moduleCode, int errorCode, long count) {
        recordFailure(moduleCode, count);
        addData("moduleerror", moduleCode, errorCode, count);
    }

    private static void recordFailure(int moduleCode, long count) {
        addData("modulefailure", getPrd(), moduleCode, count);
    }

    private static void printSeedsWith5MinsInterval() {
        // The flag keeps this to a single logging thread; an interrupt ends that thread by
        // throwing.
        if(!isThreadRunning){
            isThreadRunning = true;
            new Thread(() ->{
                while(true){
                    LOGGER.info("STATSDB_RUNNABLE : " + StatsConf.getSeedList());
                    try{
                        Thread.sleep(TimeUnit.MINUTES.toMillis(5));
                    }catch(InterruptedException e){
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        }
    }


}
