/*
 * Configures a dialog window by setting a fixed mode on its layout attributes.
 */
package unnamed

import android.view.Window

private class DialogWindowConfigurator : WindowConfigurator() {
    override fun configureWindow(window: Window) {
        LayoutParamsCompat.setMode(window.attributes, 3)
    }
}
