package unnamed;

import android.content.res.Resources;

/**
 * Strings and colors from the Resources that SingleActivity hands over in onCreate.
 */
public class StringResources2 {
    private static Resources resources;

    public static void setResources(Resources res) {
        resources = res;
    }

    public static Resources getResources() {
        return resources;
    }

    public static String getString(int id) {
        return resources.getString(id);
    }

    public static String getString(int id, Object... args) {
        return resources.getString(id, args);
    }

    public static String get(int id) {
        return getString(id);
    }

    public static String getDefaultString(int id) {
        return getString(id);
    }

    public static String format(int id, Object... args) {
        return getString(id, args);
    }

    public static String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public static int getColor(int id) {
        return resources.getColor(id, null);
    }
}
