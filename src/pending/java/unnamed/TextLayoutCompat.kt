/*
 * Creates and measures BoringLayouts through BoringLayoutApi33 when SDK_INT is 33 or higher, and
 * BoringLayoutLegacy below that. Each method makes the same version check, so callers need no
 * branching of their own.
 */
package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Creates and measures [BoringLayout]s, using the API 33 calls where they are available.
 */
public object TextLayoutCompat {

    public fun createBoringLayout(
        source: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        alignment: Layout.Alignment,
        includePad: Boolean,
        fallbackLineSpacing: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout {
        // Negative widths are rejected before either path is chosen.
        if (width < 0) {
            throwIllegalArgument("negative width")
        }
        if (ellipsizedWidth < 0) {
            throwIllegalArgument("negative ellipsized width")
        }

        return if (Build.VERSION.SDK_INT >= 33) {
            // Both paths pass spacing multiplier 1 and extra spacing 0. fallbackLineSpacing
            // reaches only the API 33 call; the legacy call does not take it.
            BoringLayoutApi33.create(source, paint, width, alignment, 1f, 0f, metrics, includePad, fallbackLineSpacing, ellipsize, ellipsizedWidth)
        } else {
            BoringLayoutLegacy.create(source, paint, width, alignment, 1f, 0f, metrics, includePad, ellipsize, ellipsizedWidth)
        }
    }

    public fun getBoringMetrics(
        text: CharSequence,
        paint: TextPaint,
        dir: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        return if (Build.VERSION.SDK_INT >= 33) {
            BoringLayoutApi33.getMetrics(text, paint, dir)
        } else {
            BoringLayoutLegacy.getMetrics(text, paint, dir)
        }
    }

    public fun canUseBoringLayout(boringLayout: BoringLayout): Boolean {
        return if (Build.VERSION.SDK_INT >= 33) {
            // Reports the layout's fallback line spacing on API 33 and higher; below that it
            // returns false for any layout.
            BoringLayoutApi33.isFallbackLineSpacing(boringLayout)
        } else {
            false
        }
    }
}
