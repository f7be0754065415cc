package unnamed;

/**
 * A navigation filter that only visits pages: it accepts none, so the stack keeps all of them.
 * Navigation.find(visitor) hands it every open page through visit(page); a visitor that has seen
 * what it looks for calls markFound(), and find returns whether any visitor call did.
 */
public abstract class PageVisitor extends NavigationFilter {

    private boolean found;

    @Override
    protected boolean accepts(Page page) {
        return false;
    }

    @Override
    public void onVisit(Page page) {
        visit(page);
    }

    /** Called once for each visited page. */
    public void visit(Page page) {
    }

    /** Records that the page looked for is open. */
    protected void markFound() {
        found = true;
    }

    public boolean isFound() {
        return found;
    }
}
