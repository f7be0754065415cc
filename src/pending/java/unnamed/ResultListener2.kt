/*
 * Listener that receives one nullable LayoutMetrics result, on top of BaseListener.
 */
package unnamed

interface ResultListener2 : BaseListener {
    fun onResult(result: LayoutMetrics?)
}
