/*
 * Declares what a toolbar wrapper offers: display options, window callback and title, overflow and
 * popup menus, icon presence and menu setup.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

public interface ToolbarWrapper {
  void setDisplayOptions(int options);
  void setWindowCallback(Window.Callback cb);
  void setWindowTitle(CharSequence title);
  boolean hasExpandedActionView();
  boolean canShowOverflowMenu();
  boolean isOverflowMenuShowing();
  boolean isOverflowMenuHidden();
  void dismissPopupMenus();
  boolean hasIcon();
  void setMenu(Menu menu, androidx.appcompat.view.menu.j.a cb);
  void setMenuPrepared();
}
