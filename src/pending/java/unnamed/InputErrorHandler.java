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
}
