package unnamed;

import com.velrelor.aios.aci.Media;

/**
 * The three text lines the now-playing screen shows for an entry (e.g. title, artist, album).
 */
public class MetadataLines {

    private final String line1;
    private final String line2;
    private final String line3;

    private MetadataLines(String line1, String line2, String line3) {
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
    }

    public static MetadataLines of(String line1, String line2, String line3) {
        return new MetadataLines(line1, line2, line3);
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    /**
     * A quality badge named by the entry itself; null when it names none, and the caller then picks
     * the badge from the sample size, rate and format.
     */
    public static Integer getQualityBadge(Media entry, boolean wide) {
        return null;
    }
}
