package unnamed;

/**
 * Picks the page to return to: Navigation.returnTo(screen, predicate) goes back on that screen until a
 * page matches.
 */
public abstract class PagePredicate {

    protected abstract boolean matches(Page page);
}
