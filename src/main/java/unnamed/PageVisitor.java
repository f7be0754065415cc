package unnamed;

/**
 * A navigation filter that only visits pages: it accepts none, so the stack keeps all of them.
 */
public abstract class PageVisitor extends NavigationFilter {

    @Override
    protected boolean accepts(Page page) {
        return false;
    }
}
