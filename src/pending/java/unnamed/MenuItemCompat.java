/*
 * Static helpers that set menu item properties. Each calls SupportMenuItem's method when the item
 * implements that interface, and otherwise calls the platform MenuItem setter through the nested
 * LegacyMenuItemHelper.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MenuItem;

public final class MenuItemCompat {
    /**
     * Only a SupportMenuItem can take the provider, and the caller gets back whatever its a method
     * returns. Any other item is returned unchanged, and a warning is logged.
     */
    public static MenuItem setActionProvider(MenuItem menuItem, ActionProvider actionProvider) {
        if (menuItem instanceof SupportMenuItem) {
            return ((SupportMenuItem) menuItem).a(actionProvider);
        }
        Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
        return menuItem;
    }

    /**
     * c is the shortcut character, and i is passed on unchanged as the platform's modifier flags.
     */
    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int i) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setAlphabeticShortcut(c, i);
        } else {
            LegacyMenuItemHelper.setAlphabeticShortcut3(menuItem, c, i);
        }
    }

    public static void setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setContentDescription(charSequence);
        } else {
            LegacyMenuItemHelper.setContentDescription3(menuItem, charSequence);
        }
    }

    /**
     * These setters return nothing, unlike setActionProvider, so the item returned by the
     * underlying call is dropped.
     */
    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintList(colorStateList);
        } else {
            LegacyMenuItemHelper.setIconTintList3(menuItem, colorStateList);
        }
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintMode(mode);
        } else {
            LegacyMenuItemHelper.setIconTintMode3(menuItem, mode);
        }
    }

    /**
     * Same dispatch as setAlphabeticShortcut, applied to the numeric shortcut.
     */
    public static void setNumericShortcut(MenuItem menuItem, char c, int i) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setNumericShortcut(c, i);
        } else {
            LegacyMenuItemHelper.setNumericShortcut3(menuItem, c, i);
        }
    }

    /**
     * Tooltip text follows the same dispatch; a null charSequence is passed through without a
     * check.
     */
    public static void setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setTooltipText(charSequence);
        } else {
            LegacyMenuItemHelper.setTooltipText3(menuItem, charSequence);
        }
    }

    /**
     * Each method is a one-line forward to the matching platform MenuItem setter and returns that
     * setter's result.
     */
    static class LegacyMenuItemHelper {
        static MenuItem setAlphabeticShortcut3(MenuItem menuItem, char c, int i) {
            return menuItem.setAlphabeticShortcut(c, i);
        }

        static MenuItem setContentDescription3(MenuItem menuItem, CharSequence charSequence) {
            return menuItem.setContentDescription(charSequence);
        }

        static MenuItem setIconTintList3(MenuItem menuItem, ColorStateList colorStateList) {
            return menuItem.setIconTintList(colorStateList);
        }

        static MenuItem setIconTintMode3(MenuItem menuItem, PorterDuff.Mode mode) {
            return menuItem.setIconTintMode(mode);
        }

        static MenuItem setNumericShortcut3(MenuItem menuItem, char c, int i) {
            return menuItem.setNumericShortcut(c, i);
        }

        static MenuItem setTooltipText3(MenuItem menuItem, CharSequence charSequence) {
            return menuItem.setTooltipText(charSequence);
        }
    }
}
