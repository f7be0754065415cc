package unnamed;

/**
 * The view of a Page. ViewHandlerProvider.changeView attaches a page to it (onAttach), shows it
 * (onShow), hides (onHide) and detaches it (onDetach) and cancels it (onCancel) once it has left
 * the screen. The view and its page share one attach time, so a view shows a page when their
 * times are equal.
 */
public interface PageView {
    /** True on the main tabs: back leaves the app there, and the bottom bar shows. */
    boolean canGoBack();

    boolean isAttached();

    void onDetach();

    long getAttachTime();

    boolean isCacheable();

    void onHide();

    void onCancel();

    void onAttach(Page page);

    void onShow();
}
