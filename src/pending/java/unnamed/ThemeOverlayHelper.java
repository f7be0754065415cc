/*
 * Wraps a context in a ThemeContextWrapper when a view's attributes or default style name a
 * themeOverlay, then layers extra styles and a theme attribute on top. wrapWithStyles reads the
 * overlay id first. If that id is zero, or the context is already a wrapper with the same theme
 * id, the context comes back unchanged. Otherwise the wrapper is built on the overlay, each
 * non-zero style read for the given attrs is applied with force, and last the view's own theme
 * attribute, if set, is applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeOverlayHelper {
    private static final int[] THEME_ATTRS = {android.R.attr.theme, ThemeAttrs.theme};
    private static final int[] STYLE_ATTRS = {OverlayAttrs.themeOverlay};

    private static int getThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = typedArray.getResourceId(0, 0);
        int resourceId2 = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // android:theme takes precedence over the second attribute; for example, ids 0 and X give
        // X, and 0 and 0 give 0.
        return resourceId != 0 ? resourceId : resourceId2;
    }

    private static int[] getResourceIds(Context context, AttributeSet attributeSet, int[] attrIds, int defStyleAttr, int defStyleRes) {
        int[] resourceIds = new int[attrIds.length];
        // An empty attrs array skips obtainStyledAttributes and returns an empty array, which wrap
        // relies on by passing new int[0].
        if (attrIds.length > 0) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrIds, defStyleAttr, defStyleRes);
            for (int i = 0; i < attrIds.length; i++) {
                resourceIds[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
        }
        return resourceIds;
    }

    private static int getFirstResourceId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // STYLE_ATTRS has one entry, so index 0 is the themeOverlay value, or 0 if none is set.
        return getResourceIds(context, attributeSet, STYLE_ATTRS, defStyleAttr, defStyleRes)[0];
    }

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return wrapWithStyles(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context wrapWithStyles(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int[] attrs) {
        int firstResourceId = getFirstResourceId(context, attributeSet, defStyleAttr, defStyleRes);
        boolean isThemeWrapper = context instanceof ThemeContextWrapper;
        boolean alreadyThemed = true;
        if (!isThemeWrapper || ((ThemeContextWrapper) context).getThemeResId() != firstResourceId) {
            alreadyThemed = false;
        }
        if (firstResourceId == 0 || alreadyThemed) {
            return context;
        }
        Context themedContext = new ThemeContextWrapper(context, firstResourceId);
        for (int styleId : getResourceIds(context, attributeSet, attrs, defStyleAttr, defStyleRes)) {
            if (styleId != 0) {
                themedContext.getTheme().applyStyle(styleId, true);
            }
        }
        // This is read from the original context and the raw attributes without default styles,
        // and applied last with force, so it overrides the styles applied before it.
        int themeOverlayId = getThemeOverlayId(context, attributeSet);
        if (themeOverlayId != 0) {
            themedContext.getTheme().applyStyle(themeOverlayId, true);
        }
        return themedContext;
    }
}
