package common.app.core.util;

import android.os.Bundle;

import unnamed.Analytics;

/**
 * Screen views of the classic what's-new pages, by a category number and a screen name: each shown
 * page is logged as an analytics event named after its screen, with the category. A page without a
 * name (WhatsNewMessageView's default) logs nothing.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void trackScreen(int category, String name, boolean shown) {
        if (!shown || name == null || name.isEmpty()) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("category", category);
        Analytics.logEvent(name, params);
    }
}
