package unnamed;

/**
 * Passed to ViewHandlerProvider.setNavigationListener; the host adds it to the navigation
 * listeners (Navigation's NavigationListener, which the static EventDispatcher's subscribe is).
 */
public interface NavigationCallback extends Navigation.NavigationListener {
}
