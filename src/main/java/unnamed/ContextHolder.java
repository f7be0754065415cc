/*
 * Wraps an Android Context that is set once at construction and returns it unchanged.
 */
package unnamed;

import android.content.Context;

final class ContextHolder {
    private final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }

    final Context getContext() {
        return this.context;
    }
}
