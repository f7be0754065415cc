package unnamed;

/**
 * One What's New page of the local catalog (WhatsNewUtils.getAllPages): its id, title, the key the
 * server's "heosWhatsNew" settings use for it, the HTML file shown, and its analytics screen. The
 * read flag (AppPreferences, DemoWhatsNewStore) is keyed by version code and name: the id and the key.
 */
public class WhatsNewContent {

    private final int id;
    private final String title;
    private final String key;
    private final String html;
    private final AnalyticsScreen screen;

    public WhatsNewContent(int id, String title, String key, String html, AnalyticsScreen screen) {
        this.id = id;
        this.title = title;
        this.key = key;
        this.html = html;
        this.screen = screen;
    }

    /**
     * True when at least one page of the catalog is available for the user.
     */
    public static boolean isAvailable() {
        return WhatsNewUtils.hasAvailablePages();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getHtml() {
        return html;
    }

    /**
     * The HTML file name, which the What's New web address ends with.
     */
    public String getPageName() {
        return html;
    }

    public AnalyticsScreen getScreen() {
        return screen;
    }

    public int getVersionCode() {
        return id;
    }

    public String getVersionName() {
        return key;
    }
}
