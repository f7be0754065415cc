/*
 * Loads a drawable by resource id, trying ResourceDrawables.load on a theme-aware context first
 * and falling back to ThemedDrawables.getDrawable. The static vectorsEnabled flag is shared by
 * every call. Once it is cleared, the first path is skipped for the rest of the process.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Helper for resource drawables.
 */
public final class ResourceDrawables2 {

    private static volatile boolean vectorsEnabled = true;

    public static Drawable getDrawable(Context context, int i, Resources.Theme theme) {
        return loadDrawable(context, context, i, theme);
    }

    public static Drawable getDrawableFromContext(Context callerContext, Context resourceContext, int resId) {
        return loadDrawable(callerContext, resourceContext, resId, null);
    }

    private static Drawable loadDrawable(Context callerContext, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (vectorsEnabled) {
                return loadVectorDrawable(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // A missing class is taken as permanent, so later calls go straight to the fallback.
            vectorsEnabled = false;
        } catch (IllegalStateException e) {
            // Only a resource context from another package gets DrawableLoader. getDrawable passes
            // the same context twice, so there the exception is always rethrown.
            if (!callerContext.getPackageName().equals(resourceContext.getPackageName())) {
                return DrawableLoader.load(resourceContext, resId);
            }
            throw e;
        } catch (Resources.NotFoundException e) {
            // fall back to the plain resource lookup below
        }
        // Without a theme, the fallback uses the resource context's own theme.
        if (theme == null) {
            theme = resourceContext.getTheme();
        }
        Drawable drawable = loadFallbackDrawable(resourceContext, resId, theme);
        return drawable;
    }

    private static Drawable loadFallbackDrawable(Context context, int i, Resources.Theme theme) {
        return ThemedDrawables.getDrawable(context.getResources(), i, theme);
    }

    private static Drawable loadVectorDrawable(Context context, int i, Resources.Theme theme) {
        Context themedContext;

        if (theme != null) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, theme);
            // Applies the theme's resource configuration so lookups through the wrapper match the
            // theme.
            wrapper.applyConfiguration(theme.getResources().getConfiguration());
            themedContext = wrapper;
        } else {
            themedContext = context;
        }
        return ResourceDrawables.load(themedContext, i);
    }
}
