/*
 * Keeps a static TaggedMarker, starting as a PlaceholderHandler, in a volatile field.
 */
package unnamed;

public final class ServiceHolder2 {

    private static volatile TaggedMarker instance = new PlaceholderHandler();

    public static void setLevel(int i) {
    }

    public static void reset() {
    }
}
