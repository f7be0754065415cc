/*
 * Compose modifier node that runs its current action on detach; setAction swaps that action
 * beforehand.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class ActionNode(
    private var action: () -> Unit
) : Modifier.Node() {

    override fun onDetach() {
        action()
    }

    fun setAction(newAction: () -> Unit) {
        action = newAction
    }
}
