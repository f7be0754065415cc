/*
 * Declares a contract for anything that exposes an Android Window.
 */
package unnamed

import android.view.Window

interface WindowHolder {
    val window: Window
}
