package unnamed;

/**
 * A view laid over the pages in the activity's root layout; it gets the back key first.
 */
public interface OverlayScreen {
    /** Returns true when the overlay handled the back key. */
    boolean handleBack();
}
