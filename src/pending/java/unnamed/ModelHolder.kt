/*
 * Supplies the current ModelType to composition, defaulting to HEOS when nothing is provided.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val lazyModel: ProvidableCompositionLocal<ModelType> = staticCompositionLocalOf { ModelType.HEOS }
