package unnamed;

import android.util.DisplayMetrics;

import com.velrofen.heos.phone.AppResources;

/**
 * Until setDisplayMetrics is called, every getter returns 1 or 1.0f rather than 0, and
 * getDensityName returns UNKNOWN.
 */
public class DisplayMetricsHelper
{
    private static DisplayMetrics displayMetrics;
    /**
     * Zero means not set; getPreferredWidth ignores the limits unless both are non-zero.
     */
    private static int cachedWidthLimit;
    private static int cachedHeightLimit;

    /**
     * For PLAY, the cached limits are used only when both are non-zero; otherwise it takes the
     * smaller of the screen's dp width and height. Other modes use the DEFAULT_WIDTH dimension in
     * pixels.
     */
    public static int getPreferredWidth(final BrowseMode.RequestType playMode) {
        if (playMode == BrowseMode.RequestType.PLAY) {
            final int cachedWidthLimit = DisplayMetricsHelper.cachedWidthLimit;
            if (cachedWidthLimit != 0) {
                final int cachedHeightLimit = DisplayMetricsHelper.cachedHeightLimit;
                if (cachedHeightLimit != 0) {
                    return Math.min(cachedWidthLimit, cachedHeightLimit);
                }
            }
            return Math.min(getWidthDp(), getHeightDp());
        }
        return StringResources.getResources().getDimensionPixelSize(AppResources.Dimens.DEFAULT_WIDTH);
    }

    public static float getDensity() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.density;
        }
        return 1.0f;
    }

    public static float getYDpi() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.ydpi;
        }
        return 1.0f;
    }

    public static float getXDpi() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.xdpi;
        }
        return 1.0f;
    }

    public static int getHeightDp() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            // Pixels divided by density, rounded: 2340 px at density 2.625 gives 891 dp.
            return Math.round(displayMetrics.heightPixels / displayMetrics.density);
        }
        return 1;
    }

    public static int getHeightPixels() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        }
        return 1;
    }

    public static float getScaledDensity() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.scaledDensity;
        }
        return 1.0f;
    }

    public static String getDensityName() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        // Unset metrics give 1, which matches no case and so yields UNKNOWN.
        final int densityDpi = (displayMetrics != null) ? displayMetrics.densityDpi : 1;
        if (densityDpi == 120) {
            return "DENSITY_LDPI";
        }
        if (densityDpi == 160) {
            return "DENSITY_MDPI";
        }
        if (densityDpi == 213) {
            return "DENSITY_TV";
        }
        if (densityDpi == 240) {
            return "DENSITY_HDPI";
        }
        if (densityDpi == 320) {
            return "DENSITY_XHDPI";
        }
        if (densityDpi == 480) {
            return "DENSITY_XXHDPI";
        }
        if (densityDpi == 640) {
            return "DENSITY_XXXHDPI";
        }
        return "UNKNOWN";
    }

    public static int getCachedWidthLimit() {
        return DisplayMetricsHelper.cachedWidthLimit;
    }

    public static int getWidthDp() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            // Pixels divided by density, rounded: 1080 px at density 2.625 gives 411 dp.
            return Math.round(displayMetrics.widthPixels / displayMetrics.density);
        }
        return 1;
    }

    public static int getWidthPixels() {
        final DisplayMetrics displayMetrics = DisplayMetricsHelper.displayMetrics;
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        }
        return 1;
    }

    public static void setDisplayMetrics(final DisplayMetrics displayMetrics) {
        DisplayMetricsHelper.displayMetrics = displayMetrics;
    }

    public static void setCachedHeightLimit(final int cachedHeightLimit) {
        DisplayMetricsHelper.cachedHeightLimit = cachedHeightLimit;
    }

    public static void setCachedWidthLimit(final int cachedWidthLimit) {
        DisplayMetricsHelper.cachedWidthLimit = cachedWidthLimit;
    }
}
