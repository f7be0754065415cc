package unnamed;

/**
 * A tab of the This Phone tabbed host (ThisPhoneTabs, TabbedHostViewThisPhone): a page shown in
 * the host's content area and titled on its tab strip, which takes the host's search text and is
 * released with the host's page.
 */
public abstract class TabPage extends BaseFragmentPage {

    public abstract void setSearchText(String text);

    public abstract void release();
}
