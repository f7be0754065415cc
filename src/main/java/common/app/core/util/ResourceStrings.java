package common.app.core.util;

import unnamed.StringResources;

/**
 * The application's strings and colours by resource id (the screens' name for StringResources).
 */
public class ResourceStrings {

    private ResourceStrings() {
    }

    public static String getString(int id) {
        return StringResources.getString(id);
    }

    public static String getString(int id, Object... args) {
        return StringResources.getString(id, args);
    }

    public static String get(int id) {
        return StringResources.get(id);
    }

    public static int getColor(int id) {
        return StringResources.getColor(id);
    }
}
