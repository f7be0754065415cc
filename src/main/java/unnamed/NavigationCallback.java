package unnamed;

/**
 * Passed to ViewHandlerProvider.setNavigationListener; the host subscribes it to the
 * EventDispatcher. Nothing in the app declares members on it.
 */
public interface NavigationCallback {
}
