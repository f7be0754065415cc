package unnamed;

/**
 * Base of the v3 pages, whose views are Compose screens (ComposeScreen) built in getView. It is
 * BaseFragmentPage with an empty title for pages whose screen draws its own heading.
 */
public abstract class BasePage extends BaseFragmentPage {

    @Override
    public String getTitle() {
        return "";
    }
}
