package unnamed;

/**
 * An analytics event kind; getEventName is the name reported for it.
 */
public interface EventAction {
    String getEventName();
}
