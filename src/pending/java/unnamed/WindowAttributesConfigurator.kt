/*
 * Sets the window to short-edges cutout mode, so content may draw into display cutouts on the
 * short screen edges.
 */
package unnamed

import android.view.Window
import android.view.WindowManager

internal open class WindowAttributesConfigurator : SystemBarStyler() {
    override fun adjustLayoutInDisplayCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
