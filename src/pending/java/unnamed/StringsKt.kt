package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/**
 * @param id The resource id of the string to get
 * @return The string value
 */
@Composable
@ReadOnlyComposable
internal fun getString(@StringRes id: Int): String {
    // Read only so that this call follows changes of that local
    AndroidCompositionLocals_androidKt.b().current
    // The context is read after that local so a configuration change recomposes callers and
    // returns the string for the new locale or resources.
    val context = AndroidCompositionLocals_androidKt.c().current
    return context.resources.getString(id)
}
