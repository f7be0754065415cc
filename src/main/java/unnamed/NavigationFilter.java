package unnamed;

/**
 * Chooses pages of the navigation stacks. As a screen filter (NavigationManager.setScreenFilter)
 * it names the screen whose stack takes the pages it matches; as a navigation filter
 * (NavigationManager.setFilter) it visits the pages of the current screen and accepts the top one
 * to be taken off.
 */
public abstract class NavigationFilter {

    /** The screen this filter is for; null means the current screen. */
    public Navigation.NavigationScreen getScreen() {
        return null;
    }

    protected boolean matchesAll() {
        return false;
    }

    /** By default a page matches when it belongs to this filter's screen. */
    protected boolean matchesScreen(Page page) {
        Navigation.NavigationScreen screen = getScreen();
        return screen == null || page.getMode() == screen;
    }

    protected boolean accepts(Page page) {
        return matchesAll() || matchesScreen(page);
    }

    /** Called for each page of the current screen, from the top down. */
    public void onVisit(Page page) {
    }

    /** For removePages: true stops the scan of a stack at this page (it and the pages below stay). */
    protected boolean shouldStop(Page page) {
        return false;
    }
}
