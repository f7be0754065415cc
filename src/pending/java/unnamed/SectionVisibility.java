package unnamed;

/**
 * Whether a music service's section is shown: one bit per service (its ServiceSource ordinal) in
 * AppPreferences' source visibility mask, which is all ones (everything shown) until changed.
 */
public final class SectionVisibility {

    private SectionVisibility() {
    }

    public static boolean isSectionVisible(ContentServiceWrapper.ServiceSource source) {
        return (AppPreferences.getSourceVisibility() & bitOf(source)) != 0;
    }

    public static void setSectionVisibility(ContentServiceWrapper.ServiceSource source, boolean visible) {
        long mask = AppPreferences.getSourceVisibility();
        AppPreferences.setSourceVisibility(visible ? (mask | bitOf(source)) : (mask & ~bitOf(source)));
    }

    private static long bitOf(ContentServiceWrapper.ServiceSource source) {
        return 1L << source.ordinal();
    }
}
