/*
 * Wraps a plain function in an anonymous ValueCallback whose onValue calls the function and
 * returns its result unchanged.
 */
package unnamed

fun asAction(action: (CallbackInput<Any>) -> Any?) = createAction(action)

private fun createAction(action: (CallbackInput<Any>) -> Any?): ValueCallback<Any> {
    return object : ValueCallback<Any>() {
        override fun onValue(value: CallbackInput<Any>): Any? {
            return action(value)
        }
    }
}
