/*
 * Event payload that extends the base bundle with the fixed error code mediaserver_not_available
 * and the screen name of the given ScreenKey.
 */
package unnamed;

import android.os.Bundle;

public class ScreenErrorExtras extends EventBase.Payload {

    private static final String ERROR_MEDIASERVER_NOT_AVAILABLE = "mediaserver_not_available";

    private final ScreenKey source;

    public ScreenErrorExtras(ScreenKey source) {
        this.source = source;
    }

    @Override
    public Bundle toBundle() {
        Bundle extras = super.toBundle();
        extras.putString(EventKey.ERROR.getKey(), ERROR_MEDIASERVER_NOT_AVAILABLE);
        // source is read only here, so a null key fails at toBundle time rather than at
        // construction.
        extras.putString(EventKey.SCREEN.getKey(), this.source.getScreenName());
        return extras;
    }
}
