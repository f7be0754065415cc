/*
 * Records one value provided for a composition local.
 */
package unnamed

/**
 * A [ProvidedValue] holds the [value] provided for [compositionLocal].
 */
class ProvidedValue<T>(
    val compositionLocal: CompositionLocal<T>,
    val value: T?,
    private val nullable: Boolean,
    val policy: SnapshotMutationPolicy<T>?,
    val state: MutableValue<T>?,
    val compute: (ProvidedValueScope) -> T,
    val explicitOverride: Boolean
) {
    var active: Boolean = true
        private set

    /**
     * Gives null for nullable entries, then the state's value when a state exists. Otherwise it
     * gives the stored value, and calls composeRuntimeError when that is null.
     */
    fun resolve(): T? {
        return if (nullable) {
            null
        } else if (state != null) {
            state.value
        } else {
            value ?: ComposerKt.composeRuntimeError("Unexpected form of a provided value")
        }
    }

    fun deactivate(): ProvidedValue<T> {
        active = false
        return this
    }

    /**
     * False for an explicit override, or for a non-nullable entry whose value is null.
     */
    fun hasValue(): Boolean = (nullable || value != null) && !explicitOverride
}
