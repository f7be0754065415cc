package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * A navigation filter that manages the pages of the current screen as the navigation hands them
 * on (onVisit, from the top down): each one goes to onPageAdded, getPageCount counts them,
 * removePage marks the page just handed on to be taken off, and trimToLimit ends the run (the
 * pages below stay). The pages marked are the ones it accepts.
 */
public abstract class BasePageManager extends NavigationFilter {
    private final Set<Page> removed = Collections.newSetFromMap(new IdentityHashMap<Page, Boolean>());
    private Page current;
    private int pageCount;
    private boolean trimmed;

    @Override
    public void onVisit(Page page) {
        if (!trimmed) {
            current = page;
            pageCount++;
            onPageAdded(page);
        }
    }

    public void onPageAdded(Page page) {
    }

    /** How many pages have been handed on so far. */
    protected int getPageCount() {
        return pageCount;
    }

    /** The place of the page handed on last, from the top of the stack (1 for the top page). */
    protected int getPosition() {
        return pageCount;
    }

    /**
     * Marks the page handed on last to be taken off; more is true when pages were handed on
     * before it.
     */
    protected void removePage(boolean more) {
        removed.add(current);
    }

    /** Ends the run: no further page is handed on. */
    protected void trimToLimit() {
        trimmed = true;
    }

    @Override
    protected boolean accepts(Page page) {
        return removed.contains(page);
    }

    public void onDestroy() {
    }
}
