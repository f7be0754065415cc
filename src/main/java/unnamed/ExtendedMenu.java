/*
 * Marker interface extending Android's Menu with no members of its own.
 */
package unnamed;

import android.view.Menu;

public interface ExtendedMenu extends Menu
{
}
