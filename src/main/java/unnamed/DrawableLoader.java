package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The drawable of a resource id, or none for 0 (no icon set yet). NowPlayingControlsBinding loads
 * the tuner buttons' icons through it.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
