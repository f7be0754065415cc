/*
 * Callback for an event on a channel, with bundle data and millisecond time.
 */
package unnamed;

import android.os.Bundle;

public interface EventListener {

    void onEvent(String channel, String event, Bundle data, long timeInMillis);
}
