package unnamed;

/**
 * Fills a message's placeholders (e.g. a support link) before the text is read as HTML.
 */
public class HtmlFormatter {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
