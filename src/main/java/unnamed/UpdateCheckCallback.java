package unnamed;

/**
 * Result of a manual update check (UpdateChecker.check), delivered on the UI thread: found is
 * true when an update was detected, in which case the update wizard has already been started.
 */
public interface UpdateCheckCallback {
   void onResult(boolean found);
}
