package unnamed;

import android.view.translation.ViewTranslationCallback;

/**
 * Casts an object to a ViewTranslationCallback.
 */
public final class ViewTranslationHelper {
    public static ViewTranslationCallback asTranslationCallback(final Object object) {
        return (ViewTranslationCallback)object;
    }

}
