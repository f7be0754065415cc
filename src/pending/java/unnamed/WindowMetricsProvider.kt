/*
 * Builds WindowMetrics for a context after unwrapping it. An activity goes through
 * createForActivity. An input method service or an application uses the default display's full
 * size as its bounds, with the origin at zero. Any other context reports an error through
 * ErrorDisplay and yields null.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.view.WindowManager

internal object WindowMetricsProvider : WindowMetricsFactory {
    override fun create(context: Context, insetsProvider: InsetsProvider): WindowMetrics? {
        return when (val unwrapped = ContextUnwrapper.unwrap(context)) {
            is Activity -> createForActivity(unwrapped, insetsProvider)
            is InputMethodService, is Application -> {
                // The window manager and the insets come from the context as passed, not from the
                // unwrapped one.
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val point = DisplaySize.sizeOf(windowManager.defaultDisplay)
                // The bounds run from the origin to the display's width and height.
                val rect = Rect(0, 0, point.x, point.y)
                WindowMetrics(rect, insetsProvider.insetsFor(context))
            }
            else -> {
                ErrorDisplay.show("Must provide a UiContext or Application Context")
                null
            }
        }
    }

    override fun createForActivity(activity: Activity, insetsProvider: InsetsProvider): WindowMetrics {
        return WindowMetrics(
            WindowBounds(go0.a().a(activity)),
            insetsProvider.insetsFor(activity)
        )
    }
}
