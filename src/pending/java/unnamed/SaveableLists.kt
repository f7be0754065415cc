package unnamed

import java.util.ArrayList

private fun <Original, Saveable> validatedList(
    save: SaveScope.(Original) -> List<Saveable>,
    scope: SaveScope,
    value: Original
): Any? {
    // Each non-null item is checked before anything is returned, so one unsaveable item fails the
    // whole save.
    val restored = scope.save(value)
    restored.forEachIndexed { index, saveable ->
        if (saveable != null && !scope.canBeSaved(saveable)) {
            throw IllegalArgumentException("item at index $index can't be saved: $saveable")
        }
    }
    // An empty list is saved as null rather than as an empty list.
    return if (restored.isNotEmpty()) ArrayList(restored) else null
}

/**
 * Creates a [ValueSaver] that saves a value as the list built by [save] and rebuilds it with [restore].
 * Every non-null item of that list must be saveable in the [SaveScope].
 */
fun <Original, Saveable> listSaver(
    save: SaveScope.(Original) -> List<Saveable>,
    restore: (List<Saveable>) -> Original?
): ValueSaver<Original, Any> = Saver(
    save = { value -> validatedList(save, this, value) },
    restore = restore as (Any) -> Original?
)
