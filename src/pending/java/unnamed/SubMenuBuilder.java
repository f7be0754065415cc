/*
 * Menu builder whose addSubMenu adds an item through addInternal and attaches a new IconMenuPopup,
 * tied to this menu and that item, as the item's submenu. It returns the popup for callers to
 * fill.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public class SubMenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {


  public SubMenuBuilder(Context context)
  {
    super(context);
  }

  @Override
  public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title)
  {
    androidx.appcompat.view.menu.MenuItemImpl item = (androidx.appcompat.view.menu.MenuItemImpl) addInternal(group, id, categoryOrder, title);
    IconMenuPopup subMenu = new IconMenuPopup(getContext(), this, item);
    item.setSubMenu(subMenu);

    return subMenu;
  }
}
