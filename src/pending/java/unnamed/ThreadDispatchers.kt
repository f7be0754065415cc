package unnamed

/** Creates a dispatcher bound to the current thread. */
fun createMainDispatcher(): Dispatcher = ThreadDispatcher(Thread.currentThread())
