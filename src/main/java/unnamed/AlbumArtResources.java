/*
 * Exposes one public, mutable static int field and nothing else.
 */
package unnamed;

public final class AlbumArtResources {
    public static int albumArtResId = 2131362229;
}
