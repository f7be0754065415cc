/*
 * Keeps an ordered list of menu contributors and forwards each menu step (create, prepare, item
 * selection, close) to them in registration order. Adding or removing a contributor runs the
 * invalidate callback so the host can rebuild its menu. The list is copy-on-write, so each loop
 * walks a snapshot that removals during dispatch cannot disturb.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class MenuProviderRegistry {
    private final Runnable invalidateCallback;
    /**
     * Allows duplicates: adding the same provider twice makes it receive every callback twice.
     */
    private final CopyOnWriteArrayList<MenuContributor> providers = new CopyOnWriteArrayList<>();
    private final Map<MenuContributor, LifecycleBinding> entries = new HashMap();

    private static class LifecycleBinding {
        private androidx.lifecycle.j observer;
        androidx.lifecycle.g lifecycle;

        void removeObserver() {
            this.lifecycle.d(this.observer);
            this.observer = null;
        }
    }

    public MenuProviderRegistry(Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
    }

    public void addProvider(MenuContributor provider) {
        this.providers.add(provider);
        this.invalidateCallback.run();
    }

    public void createMenu(Menu menu, MenuInflater menuInflater) {
        Iterator<MenuContributor> it = this.providers.iterator();
        while (it.hasNext()) {
            it.next().onCreateMenu(menu, menuInflater);
        }
    }

    public void prepareMenu(Menu menu) {
        Iterator<MenuContributor> it = this.providers.iterator();
        while (it.hasNext()) {
            it.next().onPrepareMenu(menu);
        }
    }

    /**
     * Stops at the first provider that returns true, so later providers never see an item that is
     * already handled. false means no provider claimed the item.
     */
    public boolean handleMenuItemSelected(MenuItem menuItem) {
        Iterator<MenuContributor> it = this.providers.iterator();
        while (it.hasNext()) {
            if (it.next().onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void closeMenu(Menu menu) {
        Iterator<MenuContributor> it = this.providers.iterator();
        while (it.hasNext()) {
            it.next().onMenuClosed(menu);
        }
    }

    /**
     * Removes only the first occurrence from the list, detaches a stored lifecycle binding if one
     * exists, then invalidates.
     */
    public void removeProvider(MenuContributor provider) {
        this.providers.remove(provider);
        LifecycleBinding lifecycleBinding = this.entries.remove(provider);
        if (lifecycleBinding != null) {
            lifecycleBinding.removeObserver();
        }
        this.invalidateCallback.run();
    }
}
