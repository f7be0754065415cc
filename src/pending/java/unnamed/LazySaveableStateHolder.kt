/*
 * Provides a LazySaveableStateHolder as the local saveable state registry and also passes it to
 * content as its SaveableStateHolder. It is built from the current registry and a remembered state
 * holder, and it is restored through its saver across saved-state round trips.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder

@Composable
fun renderSaveableContent(
    content: @Composable (SaveableStateHolder) -> Unit,
    holder: LazySaveableStateHolder,
) {
    content(holder)
}

@Composable
fun LazySaveableStateHolderProvider(
    content: @Composable (SaveableStateHolder) -> Unit,
) {
    val savedStateRegistry = LocalSaveableStateRegistry.current
    val stateHolder = rememberSaveableStateHolder()
    val saver = LazySaveableStateHolder.saver(savedStateRegistry, stateHolder)

    // Keying on savedStateRegistry makes a different parent registry create a new holder instead
    // of reusing the old one.
    val holder = rememberSaveable(
        savedStateRegistry,
        saver = saver,
    ) { createStateHolder(savedStateRegistry, stateHolder) }

    CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
        renderSaveableContent(content, holder)
    }
}

private fun createStateHolder(
    registry: SaveableStateRegistry?,
    stateHolder: SaveableStateHolder,
): LazySaveableStateHolder {
    // The empty map is used only on first creation, when the saver has nothing to restore.
    return LazySaveableStateHolder(registry, emptyMap(), stateHolder)
}
