package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Provides utility methods for accessing the layout direction.
 */
public final class LayoutDirectionUtils {

    /**
     * Return the layout direction for a given Locale.
     *
     * @param locale the Locale for which we want the layout direction.
     * @return the layout direction.
     */
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }

}
