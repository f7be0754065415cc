/*
 * Lets the window draw behind the system bars and colors both bars from BarColor values. The light
 * flags reach the insets controller inverted, so true turns that bar's light appearance off.
 */
package unnamed

import android.view.View
import android.view.Window

open class SystemBarStyler : BaseBarStyler() {

    override fun applyStyle(
        topColor: BarColor,
        bottomColor: BarColor,
        window: Window,
        decorView: View,
        lightStatusBar: Boolean,
        lightNavBar: Boolean
    ) {
        WindowUtils.setDecorFitsSystemWindows(window, false)

        window.statusBarColor = topColor.colorFor(lightStatusBar)
        window.navigationBarColor = bottomColor.colorFor(lightNavBar)

        val insetsController = InsetsController(window, decorView)
        insetsController.isAppearanceLightStatusBars = !lightStatusBar
        insetsController.isAppearanceLightNavigationBars = !lightNavBar
    }
}
