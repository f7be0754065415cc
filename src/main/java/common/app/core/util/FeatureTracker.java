package common.app.core.util;

import android.content.SharedPreferences;

import java.util.Locale;

import unnamed.AppPreferences;

/**
 * Marks a feature's what's-new page seen: the classic what's-new pages call mark(id, tag, true) when
 * they show. Kept in the app's preferences under the tag and id.
 */
public final class FeatureTracker {

    private FeatureTracker() {
    }

    public static void mark(int id, String tag, boolean seen) {
        SharedPreferences.Editor editor = AppPreferences.getPreferencesEditor();
        if (editor != null) {
            editor.putBoolean(String.format(Locale.US, "feature_seen_%s_%d", tag, id), seen).apply();
        }
    }
}
