/*
 * Wraps a platform PointerIcon looked up by system icon type. Instances come only from
 * getSystemIcon, which delegates through a nested helper, and unwrap hands the icon back as a
 * plain Object.
 */
package unnamed;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconCompat {
    private final PointerIcon icon;

    private PointerIconCompat(PointerIcon icon) {
        this.icon = icon;
    }

    public static PointerIconCompat getSystemIcon(Context context, int i) {
        return new PointerIconCompat(Api24Helper.getSystemIcon(context, i));
    }

    public Object unwrap() {
        return icon;
    }

    static class Api24Helper {
        static PointerIcon getSystemIcon(Context context, int i) {
            return PointerIcon.getSystemIcon(context, i);
        }
    }
}
