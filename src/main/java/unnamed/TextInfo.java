package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * Up to three text lines of a header or an item, plus the sort key an item list files it under.
 * Display lines come from the factories (of, create, oneLine ...); sort keys from fromText.
 */
public class TextInfo {
    // The line shown as an item's subtitle, and whether it is shown.
    public String text;
    public boolean visible = true;

    // Section key and the header flag that IndexedItemList sets.
    public String sectionKey;
    public boolean showHeader;

    private final String firstLine;
    private final String secondLine;
    private final String thirdLine;
    private String artUrl;
    private int sortIndex;

    public TextInfo(String firstLine, String secondLine, String thirdLine) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.text = secondLine;
    }

    public static TextInfo of(String first) {
        return new TextInfo(first, null, null);
    }

    public static TextInfo of(String first, String second) {
        return new TextInfo(first, second, null);
    }

    public static TextInfo of(String first, String second, String third) {
        return new TextInfo(first, second, third);
    }

    public static TextInfo create(String first, String second) {
        return of(first, second);
    }

    public static TextInfo create(String first, String second, String third) {
        return of(first, second, third);
    }

    public static TextInfo oneLine(String first) {
        return of(first);
    }

    public static TextInfo twoLines(String first, String second) {
        return of(first, second);
    }

    public static TextInfo threeLines(String first, String second, String third) {
        return of(first, second, third);
    }

    public static TextInfo ofTitle(String title) {
        return of(title);
    }

    public static TextInfo withTitle(String title) {
        return of(title);
    }

    public static TextInfo ofTitleSubtitle(String title, String subtitle) {
        return of(title, subtitle);
    }

    public static TextInfo withTitleAndDescription(String title, String description) {
        return of(title, description);
    }

    public static TextInfo withDetails(String title, String artist, String album) {
        return of(title, artist, album);
    }

    public static TextInfo ofTrack(String title, String second, String third) {
        return of(title, second, third);
    }

    /** An album page's header: title and artist. */
    public static TextInfo forAlbum(String title, String subtitle) {
        return of(title, subtitle);
    }

    public static TextInfo ofPlaylist(String title, String author) {
        return of(title, author);
    }

    /** Title, subtitle, and artist and track on the third line. */
    public static TextInfo ofFull(String primary, String secondary, String artist, String track) {
        return of(primary, secondary, artist + " - " + track);
    }

    /** Two lines and the art of the media they describe. */
    public static TextInfo ofDetails(String first, String second, String artUrl) {
        TextInfo info = of(first, second);
        info.artUrl = artUrl;
        return info;
    }

    public static TextInfo empty() {
        return new TextInfo(null, null, null);
    }

    /** The media's image; with orEmpty an empty string in place of none. */
    public static String getArtUrl(Media media, boolean orEmpty) {
        String url = media != null ? media.getMetadata(Media.MetadataKey.MD_IMAGE_URI) : null;
        if (url == null && orEmpty) {
            url = "";
        }
        return url;
    }

    /**
     * Sort key for a section key. Each row of sortFields is {key, label}; the row order is the
     * section order, keys with no row sort last and show the key itself.
     */
    public static TextInfo fromText(String key, String[][] sortFields) {
        String label = key;
        int index = sortFields != null ? sortFields.length : 0;
        if (sortFields != null) {
            for (int i = 0; i < sortFields.length; i++) {
                if (sortFields[i] != null && sortFields[i].length > 0 && StringUtils.equalsExact(sortFields[i][0], key)) {
                    index = i;
                    if (sortFields[i].length > 1) {
                        label = sortFields[i][1];
                    }
                    break;
                }
            }
        }
        TextInfo info = new TextInfo(label, null, null);
        info.text = label;
        info.visible = false;
        info.sectionKey = key;
        info.sortIndex = index;
        return info;
    }

    public int compareWith(TextInfo other) {
        return Integer.compare(sortIndex, other.sortIndex);
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public String getThirdLine() {
        return thirdLine;
    }

    public String getArtUrl() {
        return artUrl;
    }

    /** No factory gives a source icon. */
    public Integer getIconRes() {
        return null;
    }
}
