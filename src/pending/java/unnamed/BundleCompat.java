/*
 * Reads a Parcelable from a Bundle as a given class. On API 34 and later it uses the typed getter;
 * before that it does an untyped read and an isInstance check.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleCompat {
    public static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34.getParcelable(bundle, key, clazz);
        }

        Parcelable value = bundle.getParcelable(key);
        // isInstance is false for null, so a missing key or a value of another class both give
        // null.
        if (clazz.isInstance(value)) {
            return (T) value;
        }
        return null;
    }

    static class Api34 {
        static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
            return bundle.getParcelable(key, clazz);
        }
    }
}
