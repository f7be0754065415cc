/*
 * A modifier node that forwards each change to a callback, which can be swapped without recreating
 * the node.
 */
package unnamed

private class PointerCallbackNode(private var callback: (SettingsScreen) -> Unit) :
    ComposeModifier.Node(), ChangeListener {
    override fun onChange(h: SettingsScreen): Unit = callback(h)

    fun setCallback(callback: (SettingsScreen) -> Unit) {
        this.callback = callback
    }
}
