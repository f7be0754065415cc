package unnamed

/**
 * Bundles an untyped state value with update, error and completion handler functions; the error
 * handler returns a further handler that takes a Throwable.
 */
internal interface StateCallbacks2 {

    val state: Any

    val updateHandler: Function3<Any, ContextedHandler<*>, Any, Unit>

    val errorHandler: Function3<ContextedHandler<*>, Any, Any, Function3<Throwable, Any, Message2, Unit>>

    val completionHandler: Function3<Any, Any, Any, Any>
}
