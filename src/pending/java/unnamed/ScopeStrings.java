/*
 * Converts scope lists between a single string and an array. A string containing a space is split
 * on spaces, any other string on plus signs, and arrays are joined back with spaces.
 */
package unnamed;

import android.text.TextUtils;

public final class ScopeStrings {
    private static final String TAG;
    
    static {
        TAG = "saa";
    }
    
    public static String[] splitScopes(final String scopes) {
        LogHelper.e(ScopeStrings.TAG, "Extracting scope string array from " + scopes);
        if (scopes.contains(" ")) {
            return TextUtils.split(scopes, " ");
        }
        return TextUtils.split(scopes, "\\+");
    }
    
    public static String joinScopes(final String[] scopes) {
        return TextUtils.join(" ", scopes);
    }
}
