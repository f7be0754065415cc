package unnamed;

/**
 * The analytics events that callers name as EventType; each is the ContentCategory of that name.
 */
public final class EventType {

    public static final ContentCategory TRANSPORT_TAP = ContentCategory.TRANSPORT_TAP;
    public static final ContentCategory CONTROLLER_ERRORS = ContentCategory.CONTROLLER_ERRORS;
    public static final ContentCategory TAP_MUSIC_TILE = ContentCategory.TAP_MUSIC_TILE;
    public static final ContentCategory MEDIA_ACTION_SHEET = ContentCategory.MEDIA_ACTION_SHEET;
    public static final ContentCategory ANDROID_RATING_TRIGGERED = ContentCategory.ANDROID_RATING_TRIGGERED;
    public static final ContentCategory UI_ACTION = ContentCategory.UI_ACTION;

    private EventType() {
    }
}
