/*
 * Decides whether an existing state holder can be reused for a new ValueState or must be rebuilt.
 * updateState keeps a compatible holder, and createState builds a new one chosen by the state's
 * flags.
 */
package unnamed

abstract class ValueStateFactory<T>(
    defaultFactory: () -> T
) : StateSource<T>(defaultFactory) {

    /**
     * A mutable holder survives only for derived states and has its value reset to the default. A
     * fixed holder survives only when the state is set and the values are equal. A computed holder
     * survives only when its transform is the same instance (===).
     */
    override fun updateState(state: ValueState<T>, current: StateHolder<T>?): StateHolder<T> = when {
        current is MutableStateHolder -> when {
            state.isDerived -> current.also { it.state().setValue(state.defaultValue()) }
            else -> null
        }
        current is FixedValueHolder -> when {
            !state.isSet || state.defaultValue() != current.value() -> null
            else -> current
        }
        current is ComputedStateHolder -> when {
            state.transform() === current.transform() -> current
            else -> null
        }
        else -> null
    } ?: createState(state)

    private fun createState(state: ValueState<T>): StateHolder<T> = when {
        // isDerived is checked first, so a derived state gets a mutable holder even if it also has
        // a transform.
        state.isDerived -> MutableStateHolder(state.spec() ?: MutableStates.create(state.value(), state.policy() ?: MutableStates.defaultPolicy()))
        state.transform() != null -> ComputedStateHolder(state.transform()!!)
        state.spec() != null -> MutableStateHolder(state.spec()!!)
        else -> FixedValueHolder(state.defaultValue())
    }

    abstract fun buildSpec(value: T): ValueState<T>

    /**
     * Same as specOf, but the built spec is marked with asDefault.
     */
    fun specOfWithFallback(value: T): ValueState<T> = buildSpec(value).asDefault()

    fun specOf(value: T): ValueState<T> = buildSpec(value)
}
