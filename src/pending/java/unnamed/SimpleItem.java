package unnamed;

/**
 * A settings row with a title only: a SubtitledItem whose subtitle stays empty.
 */
public class SimpleItem extends SubtitledItem {
    public SimpleItem(String title) {
        super(title);
    }
}
