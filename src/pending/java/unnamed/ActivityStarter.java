/*
 * Holds an intent, an activity and a request code, and start launches the intent for a result from
 * that activity; a null intent makes start do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends StarterBase {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityStarter(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void start() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
