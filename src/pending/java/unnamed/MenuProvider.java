package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Creates a menu and handles its events.
 */
public interface MenuProvider {

    /**
     * Inflate a menu resource into the given menu.
     *
     * @param menu     The menu to be inflated.
     * @param menuInflater inflater that can be used to inflate the menu
     */
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    /**
     * Handle the menu item selection.
     *
     * @param menuItem The menu item that was selected.
     *
     * @return {@code true} if the processing of this event should terminate here.
     */
    boolean onMenuItemSelected(MenuItem menuItem);

    /**
     * Prepare the menu using the items already present in the menu.
     *
     * @param menu The menu to be prepared.
     */
    default void onPrepareMenu(Menu menu) {

    }

    /**
     * Does nothing by default, so an implementation need only override it when it has to act on
     * the menu closing.
     */
    default void onMenuClosed(Menu menu) {

    }
}
