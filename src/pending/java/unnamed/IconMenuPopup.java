package unnamed;

import android.content.Context;

public class IconMenuPopup extends androidx.appcompat.view.menu.m {
    public IconMenuPopup(Context context, OwnerMenu submenu, androidx.appcompat.view.menu.g cb) {
        super(context, submenu, cb);
    }

    /* Passes the change on to the parent menu as well */
    @Override
    public void N(boolean force) {
        // The parent update runs after this menu's own update.
        super.N(force);
        ((androidx.appcompat.view.menu.e) j0()).N(force);
    }
}
