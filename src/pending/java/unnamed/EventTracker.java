/*
 * Tracker contract: record an event with a timestamp, type and value, report the tracker state,
 * and flush.
 */
package unnamed;

public interface EventTracker {

   void flush();

   TrackerState getState();

   void onTrackEvent(long timestamp, TrackingEvent.Type type, String value);
}
