package com.adventnet.wms.common.stats.influx;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * One stat key, read from its definition
 * [[statType, database, rp, measurement, instantDispatch, rangeBounds, sampleTimeMillis, ...], [tags], [string fields], [numeric fields]].
 * Data is gathered per distinct set of tag values, as an entry that holds the tag values, then
 * the string fields, then the numeric fields. Entries are written as InfluxDB line protocol.
 */
public class StatRecord {
    private final String statKey;
    private final String statType;
    private final String database;
    private final String rp;
    private final String measurement;
    private final boolean instantDispatch;
    private final JSONArray rangeBounds;
    private final long sampleTimeInMills;
    private final String[] tags;
    private final String[] strFields;
    private final String[] numFields;
    /**
     * Maps tag key to entry, or for a sample-time record maps bucket to such a map. It is replaced
     * on each getStatsData.
     */
    private ConcurrentHashMap data = new ConcurrentHashMap();

    public StatRecord(String statKey, String statDef) {
        JSONArray def = new JSONArray(statDef);
        JSONArray head = def.getJSONArray(0);
        this.statKey = statKey;
        this.statType = head.getString(0);
        this.database = head.getString(1);
        // rp is "" when absent. A missing rangeBounds means a plain record, and a missing sample
        // time means none.
        this.rp = head.optString(2);
        this.measurement = head.getString(3);
        this.instantDispatch = head.optBoolean(4);
        this.rangeBounds = head.optJSONArray(5);
        this.sampleTimeInMills = head.optLong(6, 0);
        String[] tagNames = names(def.getJSONArray(1));
        // A range record writes the range as one more tag, after its own.
        this.tags = isRangeData() ? Arrays.copyOf(tagNames, tagNames.length + 1) : tagNames;
        if (isRangeData()) {
            tags[tagNames.length] = "range";
        }
        this.strFields = names(def.getJSONArray(2));
        this.numFields = names(def.getJSONArray(3));
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.getString(i);
        }
        return names;
    }

    public boolean isInstantDispatch() {
        return instantDispatch;
    }

    public boolean isRangeData() {
        return rangeBounds != null;
    }

    public boolean isSampleTimeAvailable() {
        return sampleTimeInMills > 0;
    }

    public long getSampleTimeInMills() {
        return sampleTimeInMills;
    }

    /**
     * values[0] is the stat key; for a sample-time record values[1] is the bucket.
     */
    public synchronized void addData(Object[] values) {
        if (isSampleTimeAvailable()) {
            // Buckets are keyed by the string form of values[1].
            ConcurrentHashMap bucket = (ConcurrentHashMap) data.computeIfAbsent(values[1] + "", k -> new ConcurrentHashMap());
            merge(bucket, entry(values, 2));
        } else {
            // E.g. with tags [prd], no string fields and numeric fields [count], values ["k",
            // "crm", 3] give entry ["crm", 3] under key "[crm]".
            merge(data, entry(values, 1));
        }
    }

    /**
     * The last value is the measured number: the entry of the tag values and its range, e.g.
     * "10-100", "<10" or "1000+", counts one more.
     */
    public synchronized void addRangeData(Object[] values) {
        double value = Double.parseDouble(values[values.length - 1] + "");
        Object[] entry = new Object[tags.length + strFields.length + numFields.length];
        // Copies only the record's own tags. String fields and the other numeric fields stay null.
        System.arraycopy(values, 1, entry, 0, tags.length - 1);
        int i = 0;
        // Bounds are taken as ascending, and a value equal to a bound goes above it. With [10,
        // 100, 1000], 5 gives "<10", 100 gives "100-1000" and 1000 gives "1000+".
        while (i < rangeBounds.length() && value >= rangeBounds.getDouble(i)) {
            i++;
        }
        if (i == 0) {
            entry[tags.length - 1] = "<" + rangeBounds.get(0);
        } else if (i == rangeBounds.length()) {
            entry[tags.length - 1] = rangeBounds.get(i - 1) + "+";
        } else {
            entry[tags.length - 1] = rangeBounds.get(i - 1) + "-" + rangeBounds.get(i);
        }
        // The first numeric field counts one per value.
        entry[tags.length + strFields.length] = 1L;
        merge(data, entry);
    }

    private Object[] entry(Object[] values, int from) {
        // Values that are too short are padded with null, which line() leaves out.
        return Arrays.copyOfRange(values, from, from + tags.length + strFields.length + numFields.length);
    }

    /**
     * Numeric fields are summed and string fields keep the last value.
     */
    private void merge(ConcurrentHashMap target, Object[] entry) {
        // The key is the tag values as text, e.g. "[crm, 10-100]".
        String key = Arrays.toString(Arrays.copyOf(entry, tags.length));
        Object[] old = (Object[]) target.get(key);
        if (old == null) {
            // The entry array itself is stored, and later entries are added into it.
            target.put(key, entry);
            return;
        }
        int numStart = tags.length + strFields.length;
        // String fields are overwritten wholesale, nulls included.
        System.arraycopy(entry, tags.length, old, tags.length, strFields.length);
        for (int i = numStart; i < old.length; i++) {
            old[i] = sum((Number) old[i], (Number) entry[i]);
        }
    }

    private static Number sum(Number a, Number b) {
        if (a == null || b == null) {
            // If one side is null, the other value is kept as it is.
            return (a == null) ? b : a;
        }
        // Integer and Long add as a long. Any other mix adds as a double, e.g. 2 and 0.5 give 2.5.
        if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long)) {
            return a.longValue() + b.longValue();
        }
        return a.doubleValue() + b.doubleValue();
    }

    /**
     * Hands over what was gathered since the last call: tag key to entry, or for a sample-time
     * record bucket to such a map.
     */
    public synchronized ConcurrentHashMap getStatsData() {
        // Swapped under the same lock as addData, so no value lands in the handed-over map after
        // this.
        ConcurrentHashMap gathered = data;
        data = new ConcurrentHashMap();
        return gathered;
    }

    /**
     * Returns the live map, neither swapped nor locked.
     */
    public ConcurrentHashMap getStats() {
        return data;
    }

    /**
     * stat must map tag keys to entries, as for a record without sample time. An empty map
     * dispatches nothing.
     */
    protected void dispatchDataAccumulated(int type, ConcurrentHashMap stat, long timeNanos) {
        StringBuilder lines = new StringBuilder();
        for (Object entry : stat.values()) {
            if (lines.length() > 0) {
                lines.append("\n");
            }
            lines.append(line((Object[]) entry, timeNanos));
        }
        if (lines.length() > 0) {
            StatsDispatchManager.dispatch(database, rp, statType, lines.toString().getBytes(StandardCharsets.UTF_8), measurement);
        }
    }

    public void dispatchData(long timeMillis, Object[] values) {
        // Converts milliseconds to nanoseconds, e.g. 1500 gives 1500000000.
        StatsDispatchManager.dispatch(database, rp, statType, line(entry(values, 1), timeMillis * 1000000).getBytes(StandardCharsets.UTF_8), measurement);
    }

    /**
     * The same write as dispatchData: the point at the same series and time replaces the earlier
     * one on the server.
     */
    public void dispatchUpdatedData(long timeMillis, Object[] values) {
        dispatchData(timeMillis, values);
    }

    private String line(Object[] entry, long timeNanos) {
        StringBuilder sb = new StringBuilder(escape(measurement));
        for (int i = 0; i < tags.length; i++) {
            // Tags with null or empty values are left out of the line.
            if (entry[i] != null && !"".equals(entry[i] + "")) {
                sb.append(',').append(escape(tags[i])).append('=').append(escape(entry[i] + ""));
            }
        }
        char separator = ' ';
        for (int i = tags.length; i < entry.length; i++) {
            if (entry[i] != null) {
                boolean text = i < tags.length + strFields.length;
                String name = text ? strFields[i - tags.length] : numFields[i - tags.length - strFields.length];
                // String fields are quoted, with backslash and quote escaped. Numbers are written
                // as their toString.
                String value = text ? "\"" + (entry[i] + "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : entry[i] + "";
                sb.append(separator).append(escape(name)).append('=').append(value);
                separator = ',';
            }
        }
        // E.g. "statsdberror,prd=crm count=3 1500000000".
        return sb.append(' ').append(timeNanos).toString();
    }

    private static String escape(String text) {
        // Escapes commas, spaces and equals signs in the measurement, in tag and field names, and
        // in tag values.
        return text.replace(",", "\\,").replace(" ", "\\ ").replace("=", "\\=");
    }

    @Override
    public String toString() {
        return "StatRecord{" + statKey + "}";
    }
}
