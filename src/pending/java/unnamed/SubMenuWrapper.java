/*
 * Presents a SubMenuImpl through the platform SubMenu interface on top of MenuWrapper. Each header
 * and icon call is forwarded to the wrapped submenu, and the setters return this wrapper rather
 * than the inner object, so chained calls stay on the wrapper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

class SubMenuWrapper extends MenuWrapper implements SubMenu {
   /**
    * This is the same object passed to the superclass, kept here with its own type for the calls
    * that only a submenu has.
    */
   private final SubMenuImpl subMenu;

   SubMenuWrapper(Context context, SubMenuImpl subMenu) {
      super(context, subMenu);
      this.subMenu = subMenu;
   }

   @Override
   public void clearHeader() {
      this.subMenu.clearHeader();
   }

   @Override
   public MenuItem getItem() {
      // The submenu's own item passes through wrapMenuItem, so callers receive a wrapped MenuItem
      // rather than the raw one.
      return this.wrapMenuItem(this.subMenu.getItem());
   }

   @Override
   public SubMenu setHeaderIcon(int iconRes) {
      this.subMenu.setHeaderIcon(iconRes);
      return this;
   }

   @Override
   public SubMenu setHeaderIcon(Drawable icon) {
      this.subMenu.setHeaderIcon(icon);
      return this;
   }

   @Override
   public SubMenu setHeaderTitle(int titleRes) {
      this.subMenu.setHeaderTitle(titleRes);
      return this;
   }

   @Override
   public SubMenu setHeaderTitle(CharSequence title) {
      this.subMenu.setHeaderTitle(title);
      return this;
   }

   @Override
   public SubMenu setHeaderView(View view) {
      this.subMenu.setHeaderView(view);
      return this;
   }

   @Override
   public SubMenu setIcon(int iconRes) {
      this.subMenu.setIcon(iconRes);
      return this;
   }

   @Override
   public SubMenu setIcon(Drawable icon) {
      this.subMenu.setIcon(icon);
      return this;
   }
}
