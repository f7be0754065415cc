package unnamed;

import android.view.LayoutInflater;

/**
 * Base of the setup wizards' page factories (XxxView.Factory): each gives its title and builds
 * its view in getView, inflated with getInflater from its layout. getFlags gives the page's type
 * bits, which the page reports as its index.
 */
public abstract class InputErrorHandler extends BaseFragmentPage {

    public int getFlags() {
        return 0;
    }

    @Override
    public int getIndex() {
        return getFlags();
    }

    protected LayoutInflater getInflater() {
        return createLayoutInflater();
    }

    private boolean backEnabled = true;

    /**
     * The music service the page belongs to (a service's welcome, sign-in and register pages,
     * read by their views); null for a page of no service.
     */
    public ContentServiceWrapper getService() {
        return null;
    }

    /**
     * Whether Back may leave the page; a service's content screen is given this when it is
     * created (its welcome or register page).
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public boolean isBackEnabled() {
        return backEnabled;
    }
}
