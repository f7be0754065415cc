/*
 * Caches wrapper objects for menu items and submenus, so one underlying object always maps to the
 * same wrapper. Only jub items and SubMenuImpl submenus are wrapped; anything else is returned
 * unchanged. Both maps are created on first use. Entries can be dropped all at once, by group id,
 * or by item id.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

abstract class MenuWrapperCache {
    /**
     * Keyed by the underlying item; null until the first wrap.
     */
    private MessageMap<jub, MenuItem> menuItems;
    private MessageMap<SubMenuImpl, SubMenu> subMenus;
    final Context context;

    MenuWrapperCache(Context context) {
        this.context = context;
    }

    final MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof jub) {
            jub menuItem = (jub) item;
            if (menuItems == null) {
                menuItems = new MessageMap<>();
            }
            // A miss creates the wrapper and stores it, so later calls with the same item return
            // that instance.
            MenuItem cached = menuItems.get(menuItem);
            if (cached == null) {
                cached = new MenuItemWrapper(context, menuItem);
                menuItems.put(menuItem, cached);
            }
            return cached;
        }
        return item;
    }

    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SubMenuImpl) {
            SubMenuImpl sub = (SubMenuImpl) subMenu;
            if (subMenus == null) {
                subMenus = new MessageMap<>();
            }
            SubMenu cached = subMenus.get(sub);
            if (cached == null) {
                cached = new SubMenuWrapper(context, sub);
                subMenus.put(sub, cached);
            }
            return cached;
        }
        return subMenu;
    }

    final void clearCache() {
        if (menuItems != null) menuItems.clear();
        if (subMenus != null) subMenus.clear();
    }

    /**
     * Removes every cached item wrapper in the group; i-- makes the loop check index i again after
     * a removal instead of skipping it.
     */
    final void removeItemsByGroup(int groupId) {
        if (menuItems == null) return;
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.valueAt(i).getGroupId() == groupId) {
                menuItems.removeAt(i);
                i--;
            }
        }
    }

    /**
     * Only the first wrapper with a matching item id is removed, then the scan stops.
     */
    final void removeItemById(int itemId) {
        if (menuItems == null) return;
        int i = 0;
        while (i < menuItems.size()) {
            if (menuItems.valueAt(i).getItemId() == itemId) {
                menuItems.removeAt(i);
                return;
            }
            i++;
        }
    }
}
