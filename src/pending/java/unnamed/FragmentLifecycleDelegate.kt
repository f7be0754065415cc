/*
 * Forwards incoming and outgoing dispatches to the controllers the base class returns, doing
 * nothing when a controller is null.
 */
package unnamed

class FragmentLifecycleDelegate : BaseLifecycleDelegate() {
    override fun dispatchIncoming() {
        val controller = getIncoming()
        controller?.onIncoming()
    }

    override fun dispatchOutgoing() {
        val controller = getOutgoing()
        controller?.onOutgoing()
    }
}
