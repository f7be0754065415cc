package unnamed;

/**
 * A view of the activity's root layout that gets the back key first (SingleActivity.onKeyDown):
 * the page container, ViewContainer.
 */
public interface OverlayScreen {
    /** Returns true when the overlay handled the back key. */
    boolean handleBack();
}
