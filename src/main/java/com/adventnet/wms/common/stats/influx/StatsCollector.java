/*
 * Runs a background loop that once a minute walks every StatRecord held by StatsDB and hands its
 * data to StatsByteArrayUploader as AppStats. Instant-dispatch records are skipped because they
 * send their own data. Sample-time records yield one AppStats per time bucket, and all others one
 * AppStats stamped with the next whole minute. Failures are logged per record, so one bad record
 * does not stop the rest of the pass.
 */
package com.adventnet.wms.common.stats.influx;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StatsCollector extends Thread {
	private static final Logger LOGGER = Logger.getLogger(StatsCollector.class.getName());

	public StatsCollector() {
		this.setName("StatsCollector");
	}

	/**
	 * Returns the start of the next minute in epoch millis: at 10:15:42.300 it gives 10:16:00.000,
	 * and at 10:59:30 the lenient Calendar rolls minute 60 over into 11:00:00.
	 */
	public static long getTimeKey() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + 1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTimeInMillis();
	}

	@Override
	public void run() {
		while (true) {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// An interrupted sleep is only logged, and the collection pass still runs right
				// away.
				LOGGER.log(Level.SEVERE, "PS --> StatsCollector -> Thread.sleep error. InterruptedException occurred", e);
			}

			try {
				long timems = getTimeKey();

				Hashtable statMap = StatsDB.getStatsMap();
				Enumeration<StatRecord> enu = statMap.elements();

				while (enu.hasMoreElements()) {
					try {
						StatRecord stat = enu.nextElement();

						if (stat.isInstantDispatch()) {
							continue;
						}
						if (stat.isSampleTimeAvailable()) {
							ConcurrentHashMap<String, ConcurrentHashMap> statMapWithTime = stat.getStatsData(); // millis / sampleTimeInMillis
							Enumeration<String> timeKeyEnum = statMapWithTime.keys();
							while (timeKeyEnum.hasMoreElements()) {
								String timeStrKey = timeKeyEnum.nextElement();
								// Bucket keys are millis divided by the sample time, so
								// multiplying restores the bucket start; with a 300000 ms sample
								// time, key "5" becomes 1500000.
								long time = Long.parseLong(timeStrKey);
								AppStats appstats = new AppStats(time * stat.getSampleTimeInMills(), stat, statMapWithTime.get(timeStrKey));
								LOGGER.info("PS-PS --> Inside isSampleTimeAvailable with data as below : " +appstats.toString());
								StatsByteArrayUploader.add(appstats);
							}
							continue;
						}
						AppStats appstats = new AppStats(timems, stat, stat.getStatsData());
						StatsByteArrayUploader.add(appstats);
					} catch (Exception e) {
						LOGGER.log(Level.INFO, "StatsCollector Unable to collect data", e);
					}
				}
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "StatsCollector Unable to collect data", e);
			}
		}
	}

}
