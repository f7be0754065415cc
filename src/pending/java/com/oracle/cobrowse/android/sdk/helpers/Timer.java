package com.oracle.cobrowse.android.sdk.helpers;

import java.util.HashMap;

/**
 * Keeps track of the time spent in particular code blocks.
 *
 */
public class Timer {

	private class TimeEntry {

		public long startTime;
		
		public long stopTime;
		
		public long totalTime;		

	}

	public final static class Id {

		public final static String BLEND = "blend";

		public final static String CAPTURE = "capture";
		
		public final static String DIFF = "diff";

		public final static String ENCODE = "encode";

		public final static String SCALE = "scale";

		public final static String SEND = "send";
	
	}

	private HashMap<String, TimeEntry> mEntries;

	/**
	 * Default constructor.
	 */
	public Timer() {
		mEntries = new HashMap<String, TimeEntry>();
	}

	/**
	 * End timing.
	 */
	public void end(String id) {
		TimeEntry entry = mEntries.get(id);
		entry.stopTime = System.currentTimeMillis();
		entry.totalTime += entry.stopTime - entry.startTime;
		mEntries.put(id, entry);
	}

	/**
	 * Returns the total time spent in the specified block in milliseconds.
	 */
	public long getMillis(String id) {
		TimeEntry entry = mEntries.get(id);
		return entry != null ? entry.totalTime : 0;
	}

	/**
	 * Start timing.
	 */
	public void start(String id) {
		TimeEntry entry = mEntries.get(id);
		if (entry == null) {
			entry = new TimeEntry();
			entry.totalTime = 0;
		}
		entry.startTime = System.currentTimeMillis();
		entry.stopTime = 0;
		mEntries.put(id, entry);
	}

}
