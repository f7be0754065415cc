package unnamed;

/**
 * A screen as analytics names it. The id is the name logged as both screen name and screen class.
 */
public interface ScreenKey {

    String getScreenId();

    default String getScreenName() {
        return getScreenId();
    }

    default String getName() {
        return getScreenId();
    }
}
