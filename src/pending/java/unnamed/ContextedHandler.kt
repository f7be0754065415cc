/*
 * Handler contract with a context, request handling and a two-value match test.
 */
package unnamed

interface ContextedHandler<R> {

    val context: Message2

    fun handle(request: Any?)

    fun matches(first: Any?, other: Any?): Boolean
}
