/*
 * Casts to LocationHolder; otherwise it reports an error and calls throwUnsupported.
 */
package unnamed

fun Composition.asComposition(): LocationHolder? {
    return this as? LocationHolder ?: run {
        reportCompositionError("Inconsistent composition")
        throwUnsupported()
        null
    }
}
