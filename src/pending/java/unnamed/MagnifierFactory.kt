/*
 * Interface for creating magnifier handles, with a companion that picks an implementation by
 * platform level.
 */
package unnamed

import android.os.Build
import android.view.View
import androidx.compose.ui.unit.Density

internal interface MagnifierFactory {
    public val isAvailable: Boolean

    @Suppress("LongParameterList")
    public fun createMagnifier(
        view: View,
        useTextDefault: Boolean,
        magnifierCenter: Long,
        zoom: Float,
        size: Float,
        cornerRadius: Boolean,
        elevation: Density,
        minZoom: Float,
    ): MagnifierHandle

    public companion object {
        /**
         * Exactly SDK 28 gets the API 28 factory and any later supported level gets the API 29
         * one; unsupported devices reach fail with the message instead.
         */
        public fun create(): MagnifierFactory? = if (isMagnifierSupported()) {
            if (Build.VERSION.SDK_INT == 28) {
                Api28MagnifierFactory
            } else {
                Api29MagnifierFactory
            }
        } else {
            fail("Magnifier is only supported on API level 28 and higher.")
        }
    }
}
