package unnamed;

/**
 * The application's strings by resource id (the screens' name for StringResources).
 */
public class LocalizedStrings {

    private LocalizedStrings() {
    }

    public static String get(int id) {
        return StringResources.get(id);
    }

    public static String getString(int id) {
        return StringResources.getString(id);
    }

    /** Null for the id 0 (no text). */
    public static String getOptionalString(int id) {
        return StringResources.optionalText(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return StringResources.getFormattedString(id, args);
    }
}
