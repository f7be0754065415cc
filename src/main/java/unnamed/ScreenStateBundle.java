/*
 * Event payload that adds the source screen's name under EventKey.SCREEN to the bundle the base
 * payload produces.
 */
package unnamed;

import android.os.Bundle;

public class ScreenStateBundle extends EventBase.Payload {
    private final AnalyticsScreen source;

    public ScreenStateBundle(AnalyticsScreen source) {
        this.source = source;
    }

    @Override
    public Bundle toBundle() {
        Bundle data = super.toBundle();
        data.putString(EventKey.SCREEN.getKey(), this.source.getName());
        return data;
    }
}
