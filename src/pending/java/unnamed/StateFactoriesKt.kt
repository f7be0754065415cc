/*
 * Top-level shortcuts that hand store creation to StoreState defaults and reduction to
 * StoreReducer.
 */
package unnamed

/**
 * Default [StoreState] provider.
 */
fun createStore(): Provider<StoreState> {
    return StoreState.Defaults.provider()
}

fun reduce(
    lk: StoreState,
    direction: Int,
    action: ActionKind.Step
): StoreState {
    return StoreReducer.reduce(lk, direction, action)
}
