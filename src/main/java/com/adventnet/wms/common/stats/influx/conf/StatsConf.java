/*
 * Keeps stat definitions, one JSON string per stat key, in one static concurrent map.
 * loadStatsKeyDef and initErrorMonitoring add to that map, and getStatDefs hands it out live.
 * Stats servers come from the stats.seeds system property as split by CommonUtil.getList, and
 * getServer picks one at random on each call.
 */
package com.adventnet.wms.common.stats.influx.conf;

import com.adventnet.wms.common.CommonUtil;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stat definitions by stat key, and the stats servers named in the system property stats.seeds.
 */
public class StatsConf {
    private static final ConcurrentHashMap<String, String> STAT_DEFS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static boolean loadStatsKeyDef(Hashtable<String, String> statsDefs) {
        // Null or empty input adds nothing and returns false. Otherwise keys already present are
        // overwritten.
        if (statsDefs == null || statsDefs.isEmpty()) {
            return false;
        }
        STAT_DEFS.putAll(statsDefs);
        return true;
    }

    public static ConcurrentHashMap<String, String> getStatDefs() {
        return STAT_DEFS;
    }

    /**
     * Definitions of the keys the library writes itself. None is instant dispatch, because each
     * dispatch writes influx_write_usage again.
     */
    public static void initErrorMonitoring() {
        // Each head holds stat type, database, an empty rp, measurement and false for instant
        // dispatch. Then come the tag names, no string fields and one numeric field, count.
        STAT_DEFS.put("statsdberror", "[[\"qos\",\"qos_statsdb\",\"\",\"statsdberror\",false],[\"statkey\",\"reason\",\"prd\",\"errortype\"],[],[\"count\"]]");
        STAT_DEFS.put("moduleerror", "[[\"qos\",\"qos_statsdb\",\"\",\"moduleerror\",false],[\"module\",\"error\"],[],[\"count\"]]");
        STAT_DEFS.put("modulefailure", "[[\"qos\",\"qos_statsdb\",\"\",\"modulefailure\",false],[\"prd\",\"module\"],[],[\"count\"]]");
        STAT_DEFS.put("influx_write_usage", "[[\"qos\",\"qos_statsdb\",\"\",\"influx_write_usage\",false],[\"database\",\"measurement\",\"prd\"],[],[\"count\"]]");
    }

    public static List<String> getSeedList() {
        return CommonUtil.getList(System.getProperty("stats.seeds"));
    }

    public static String getServer() {
        List<String> seeds = getSeedList();
        // With no seeds the caller gets null.
        return seeds.isEmpty() ? null : seeds.get(RANDOM.nextInt(seeds.size()));
    }

    public static String getServerIp() {
        try {
            // Gives null when the local host's address can't be resolved.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
