/*
 * An IntrinsicNode whose transform passes each sizer to a replaceable callback and returns that
 * same sizer object.
 */
package unnamed

internal class CallbackHolder(private var callback: (IntrinsicSizer) -> Unit) : IntrinsicNode() {

    override fun transform(sizer: IntrinsicSizer): IntrinsicSizer {
        callback(sizer)
        return sizer
    }

    fun setCallback(cb: (IntrinsicSizer) -> Unit) {
        if (cb !== callback) {
            callback = cb
        }
    }
}
