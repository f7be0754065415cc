package unnamed;

import android.text.TextUtils;

import java.text.Normalizer;

/**
 * Null-safe string checks used by the service sources and the cache keys.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean areEqual(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    /**
     * The string in Unicode normal form C, so the same text always gives the same key.
     */
    public static String normalize(String str) {
        return str == null ? null : Normalizer.normalize(str, Normalizer.Form.NFC);
    }
}
