package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of the in-app review events: what happened to the review prompt and the
 * campaign that asked for it.
 */
public class EventParams extends EventBase.Payload {

    private final String label;
    private final String source;

    public EventParams(String label, String source) {
        this.label = label;
        this.source = source;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(EventKey.RESULT.getKey(), label);
        bundle.putString(EventKey.SOURCE.getKey(), source);
        return bundle;
    }
}
