/*
 * Named stopwatches that collect statistics per id. start and end bracket one run, and end adds
 * that run's duration into a total, a maximum, a running mean and a squared-deviation sum using
 * Welford's method. The getters read these values and return 0 or "" for unknown ids.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

import java.util.HashMap;

public class Timer {

	private class Entry {
		public long startTime;
		public long endTime;
		public long totalMillis;
		public int runCount;
		public double maxMillis;
		//Needed for calculating std.deviation and average
		public double meanMillis;
		public double sumSquaredDeviations;

		@Override
		public String toString() {

			// The average is the running mean, and the deviation is the sample standard deviation
			// dividing by runCount - 1; with a single run it stays 0.
			Double average = meanMillis;
			double stDev = 0;

			if (this.runCount > 1) {
				stDev = Math.sqrt(sumSquaredDeviations / (runCount - 1));
			}

			return String.format("Average: %.2fms (STDEV: %.2f) / run counter %d", average, stDev, runCount);
		}
	}

	public static final class Id {
		public static final String CAPTURE 		= "capture";
		public static final String BLEND 		= "blend";
		public static final String SCALE 		= "scale";
		public static final String DIFF 		= "diff";
		public static final String ENCODE 		= "encode";
		public static final String SEND 		= "send";
	}

	private final HashMap<String, Entry> mEntries = new HashMap<>();

	/**
	 * Requires an earlier start for the same id, because the entry is used without a null check.
	 * Runs of 10, 20 and 30 ms move the mean through 10, 15 and 20, and the squared-deviation sum
	 * through 0, 50 and 200.
	 */
	public void end(String timerId){
		Entry entry = mEntries.get(timerId);

		entry.endTime = System.currentTimeMillis();
		long TotalMillis = entry.endTime - entry.startTime;

		entry.runCount++;

		//welford's algorithm (Donald Knuth)
		if (entry.runCount > 0) {
			double delta = TotalMillis - entry.meanMillis;
			entry.meanMillis += delta / entry.runCount;
			entry.sumSquaredDeviations += delta * (TotalMillis - entry.meanMillis);

		}

		entry.totalMillis += TotalMillis;

		if (TotalMillis > entry.maxMillis) {
			entry.maxMillis = TotalMillis;
		}

		mEntries.put(timerId, entry);
	}

	/**
	 * Built from the integer total rather than the running mean, so the result can differ from
	 * getMean by rounding.
	 */
	public float getAverage(String timerId) {
		float averageMillis = 0;
		Entry entry = mEntries.get(timerId);
		if(entry != null && entry.runCount != 0)
			averageMillis = ((float)entry.totalMillis / entry.runCount);

		return averageMillis;
	}

	public double getMax(String timerId) {
		double maxMillis = 0;
		Entry entry = mEntries.get(timerId);
		if(entry != null)
			maxMillis = entry.maxMillis;

		return maxMillis;
	}

	public double getMean(String timerId) {
		double meanMillis = 0;
		Entry entry = mEntries.get(timerId);
		if(entry != null)
			meanMillis = entry.meanMillis;

		return meanMillis;
	}

	public long getMillis(String timerId) {
		long totalMillis = 0;

		Entry entry = mEntries.get(timerId);
		if(entry != null)
			totalMillis = entry.totalMillis;

		return totalMillis;
	}

	public int getRunCount(String timerId) {
		int runCount = 0;

		Entry entry = mEntries.get(timerId);
		if(entry != null)
			runCount = entry.runCount;

		return runCount;

	}

	public String getStats(String timerId) {
		String stats = "";

		Entry entry = mEntries.get(timerId);
		if(entry != null)
			stats = entry.toString();

		return stats;
	}

	public double getStdev(String timerId) {

		double stdev = 0;

		Entry entry = mEntries.get(timerId);

		// Fewer than two runs give 0; for runs of 10, 20 and 30 ms the result is sqrt(200 / 2) =
		// 10.
		if (entry != null && entry.runCount > 1) {
			stdev = Math.sqrt(entry.sumSquaredDeviations / (float)(entry.runCount - 1));
		}

		return stdev;
	}

	/**
	 * Zeroes the statistics but keeps the entry in the map; unknown ids are ignored.
	 */
	public void reset(String timerId) {
		Entry entry = mEntries.get(timerId);
		if(entry != null) {
			entry.startTime = 0;
			entry.endTime = 0;
			entry.totalMillis = 0;
			entry.runCount = 0;
			entry.meanMillis = 0;
			entry.maxMillis = 0;
			entry.sumSquaredDeviations = 0;
		}
	}


	//timerId is any string, so you can have different timers instances
	//for example: [cobrowse]sdk, latency, etc...
	public void start(String timerId){
		// A repeated start on an existing id keeps its collected statistics and only restarts the
		// clock, overwriting any earlier start that had no matching end.
		Entry entry = mEntries.get(timerId);
		if(entry == null) {
			entry = new Entry();
			entry.totalMillis = 0;
			entry.runCount = 0;
			entry.meanMillis = 0;
			entry.maxMillis = 0;
			entry.sumSquaredDeviations = 0;
		}

		entry.startTime = System.currentTimeMillis();
		entry.endTime = 0;
		mEntries.put(timerId, entry);
	}

}
