/*
 * Declares an empty package-private class that implements the TaggedMarker interface.
 */
package unnamed;

final class PlaceholderHandler implements TaggedMarker {
    public PlaceholderHandler() {
    }
}
