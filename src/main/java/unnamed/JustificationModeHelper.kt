/*
 * Exposes StaticLayout.Builder's justification mode setter as a static function callable from
 * Java.
 */
package unnamed

import android.text.StaticLayout

internal object JustificationModeHelper {
    @JvmStatic
    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
