/*
 * Keeps a short-lived list of expected (value, key) pairs, each stamped with
 * SystemClock.elapsedRealtime, so a later event can be checked against what was recently recorded.
 * Adding records a pair. A lookup removes the first matching pair, drops entries older than five
 * seconds along the way, and logs a miss under the tag. Every access synchronizes on the list.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentValueFilter {
    private final List<Entry> entries;
    private final String tag;

    public RecentValueFilter(String tag_) {
        super();
        entries = new ArrayList<>();
        tag = tag_;
    }

    /**
     * Key 0 is the default, so values added here match only lookups that also use key 0.
     */
    public void addValue(int value_) {
        addValueWithKey(value_, 0);
    }

    public void addValueWithKey(
        int value_,
        int key_
    ) {
        List<Entry> list = entries;
        synchronized (list) {
            entries.add(new Entry(value_, key_, SystemClock.elapsedRealtime()));
        }
    }

    public boolean consumeValue(int value) {
        return consumeMatch(value, 0);
    }

    public boolean consumeMatch(int value, int key) {
        // Example: a value added at 1000 ms is stale for a lookup at 6001 ms (5001 > 5000), so it
        // is dropped and the lookup misses.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean entryFound = false;
        int entriesSize;

        synchronized (entries) {
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                // Entries older than five seconds are dropped; the first matching one is consumed.
                if (elapsedRealtime - entry.timestamp > 5000L) {
                    entries.remove(entry);
                    // remove(Object) shifts later entries down, so stepping i back revisits the
                    // same index. When there are duplicates, only the first match is consumed and
                    // later copies stay for future lookups.
                    i--;
                } else if (!entryFound && entry.value == value && entry.key == key) {
                    entries.remove(entry);
                    i--;
                    entryFound = true;
                }
            }

            entriesSize = entries.size();
        }

        if (!entryFound) {
            String message = String.format(
                Locale.US,
                "Filter:Lookup {NOT FOUND}: %d; sizeLeft=%d [%s]",
                value,
                entriesSize,
                tag
            );
            Logger2.e("Value", message);
        }

        return entryFound;
    }

    private static class Entry {
        public int value;
        public long timestamp;
        public int key;

        public Entry(
            int value_,
            int key_,
            long timestamp_
        ) {
            super();
            value = value_;
            timestamp = timestamp_;
            key = key_;
        }
    }
}
