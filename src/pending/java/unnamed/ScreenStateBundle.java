package unnamed;

import android.os.Bundle;

public class ScreenStateBundle extends AnalyticsEvent.Parameters {
    private final AnalyticsScreen source;

    public ScreenStateBundle(AnalyticsScreen source) {
        this.source = source;
    }

    @Override
    public Bundle createArguments() {
        Bundle data = super.createArguments();
        // Adds the screen name to the parent's bundle, so every parameter the parent sets is kept
        // alongside it.
        data.putString(AnalyticsParam.SCREEN.getKey(), this.source.getName());
        return data;
    }
}
