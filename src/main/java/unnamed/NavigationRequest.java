package unnamed;

/**
 * A navigation filter given to the manager (Navigation.getInstance().setFilter): the pages of the
 * current screen are handed to onPageSelected from the top down, and the top page is taken off
 * when getPriority is 0.
 */
public abstract class NavigationRequest extends NavigationFilter {

    public void onPageSelected(Page page) {
    }

    protected int getPriority() {
        return 1;
    }

    @Override
    public void onVisit(Page page) {
        onPageSelected(page);
    }

    @Override
    protected boolean accepts(Page page) {
        return getPriority() == 0;
    }
}
