/*
 * Hands an action to its owner's dispatcher, which schedules it.
 */
@file:JvmName("ActionDispatcher")

package unnamed

fun dispatch(action: DispatchAction) {
    ActionRouting.ownerOf(action).dispatcher().schedule(action)
}
