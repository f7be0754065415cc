/*
 * Holds one composable lambda, created once with a fixed key when the object is first used, so
 * every caller shares that instance.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PopupComposableSingletons {
    // Composable lambda with an empty body
    @Suppress("UNCHECKED_CAST")
    var lambda: (Composer, Int) -> Unit =
        composableLambdaInstance(-1131826196, false) { composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // The trace start and end calls enclose nothing, so the lambda emits no content
                // even while tracing.
                if (isTraceInProgress()) {
                    traceEventStart(-1131826196, changed, -1, "androidx.compose.ui.window.ComposableSingletons\$AndroidPopup_androidKt.lambda\$-1131826196.<anonymous> (AndroidPopup.android.kt:698)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When the group can be skipped, skipToGroupEnd moves the composer past it.
                composer.skipToGroupEnd()
            }
        } as (Composer, Int) -> Unit
        private set
}
