package unnamed;

/**
 * Navigation filter that goes back to an earlier page: the page it matches is the one to go back
 * to, and a page it accepts is taken off the stack. By default every page above the matching one
 * is accepted.
 */
public abstract class PageFilter extends NavigationFilter {

    private int depth;

    /** Counts the pages of the stack visited so far (the stack is visited from the top down). */
    @Override
    public void onVisit(Page page) {
        depth++;
    }

    /**
     * How many pages of the current stack the filter has visited: once the navigation has visited
     * them all, the stack's depth (AddShareView goes back while it is over 2).
     */
    protected int getDepth() {
        return depth;
    }

    /** True for the page to go back to. */
    protected boolean matches(Page page) {
        return false;
    }

    /** True when the matching page itself is taken off the stack too. */
    protected boolean isInclusive() {
        return false;
    }

    /** True when the page is to be taken off the stack. */
    protected boolean accept(Page page) {
        return !matches(page) || isInclusive();
    }

    @Override
    protected boolean accepts(Page page) {
        return accept(page);
    }
}
