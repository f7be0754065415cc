/*
 * Redirect task that starts the stored Intent from the host activity for a result, and does
 * nothing when no intent was given.
 */
package unnamed;

import android.content.Intent;

final class ActivityLauncher extends RedirectTask {
    final Intent intent;
    final HostActivity activity;

    ActivityLauncher(Intent intent, HostActivity act, int i) {
        this.intent = intent;
        this.activity = act;
    }

    // Always starts the activity with request code 2.
    @Override
    public final void redirect() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, 2);
        }
    }
}
