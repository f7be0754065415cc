/*
 * Creates an activity lifecycle tracker, begins its result, registers the tracker with the
 * application and returns that result.
 */
package unnamed;

import android.app.Application;

public class ActivityTrackerFactory {
   public TrackerResult<String> createTracker(Application application) {
      ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
      TrackerResult<String> trackerResult = tracker.getTrackerResult();
      trackerResult.begin();
      application.registerActivityLifecycleCallbacks(tracker);
      return trackerResult;
   }
}
