package unnamed;

import android.window.OnBackInvokedCallback;

/// Helpers for working with the OnBackInvokedCallback API
public final class BackInvokedCallbacks {

    /**
     * Unchecked cast: a non-callback argument throws ClassCastException here, and null passes
     * through as null.
     */
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
