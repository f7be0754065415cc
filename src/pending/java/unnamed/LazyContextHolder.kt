/*
 * Lazily builds and caches a CompositionScope made from primaryContext, a new Job,
 * secondaryContext and an exception-handler element. onHide and onReset tear it down.
 * cachedContext has three states: null before first use, EMPTY_CONTEXT after a reset that came
 * before any build, and otherwise the built context. Writes happen under the lock, while getScreen
 * first reads without it.
 */
package unnamed

internal class LazyContextHolder(
    private val primaryContext: CompositionScope,
    private val secondaryContext: CompositionScope
) : ScreenProvider,
    ActionListener {

    @Volatile
    private var cachedContext: CompositionScope? = null
    private val lock = this

    /**
     * A built context is cancelled but stays cached, so later getScreen calls return that same
     * cancelled context. Before any build, only the EMPTY_CONTEXT marker is stored.
     */
    private fun resetContext() {
        synchronized(this.lock) {
            val localContext: CompositionScope? = cachedContext
            if (localContext == null) {
                cachedContext = EMPTY_CONTEXT
            } else {
                val cause = CompositionLeftException()
                localContext.cancel(cause)
            }
        }
    }

    // Builds the context on first use; after a reset it is rebuilt with an already cancelled job.
    override fun getScreen(): CompositionScope {
        var localContext: CompositionScope? = cachedContext
        // The handler element is built outside the lock, and the cache is checked again inside it.
        // If another thread stored a built context meanwhile, that context is kept and stored
        // again unchanged.
        if (localContext == null || localContext === EMPTY_CONTEXT) {
            val localHandlerKey: ExceptionHandlerKey? = primaryContext[ExceptionHandlerKey]
            val localHandlerWrapper: CompositionScope = if (localHandlerKey != null) {
                ExceptionHandlerWrapper(
                    handlerKey = localHandlerKey,
                    holder = this@LazyContextHolder
                )
            } else {
                EmptyContext
            }

            synchronized(this.lock) {
                localContext = cachedContext
                if (localContext == null) {
                    // The new Job receives primaryContext's Job entry as its argument, and the
                    // pieces are combined in this order: job, secondaryContext, handler element.
                    localContext = primaryContext.plus(
                        Job(primaryContext[Job.Key])
                    )
                        .plus(secondaryContext)
                        .plus(localHandlerWrapper)
                } else if (localContext === EMPTY_CONTEXT) {
                    val localScope: Job = Job(primaryContext[Job.Key])
                    val cause = CompositionLeftException()
                    localScope.cancel(cause)

                    localContext = primaryContext.plus(localScope)
                        .plus(secondaryContext)
                        .plus(localHandlerWrapper)

                    // DebugInterceptor is added only in this reset-before-build branch, never on a
                    // normal first build.
                    if (DebugFlags.enabled) {
                        localContext = localContext!!.plus(DebugInterceptor.ELEMENT)
                    }
                }

                cachedContext = localContext
            }
        }

        return localContext!!
    }

    override fun onShow() {
    }

    override fun onHide() {
        this.resetContext()
    }

    override fun onReset() {
        this.resetContext()
    }

    private class ExceptionHandlerWrapper(
        private val handlerKey: ExceptionHandlerKey,
        private val holder: LazyContextHolder
    ) : AbstractContextElement(key = ExceptionHandler), ExceptionHandler {
        /**
         * handlerKey.handle always runs first. The exception is then passed to the handler in
         * secondaryContext, or else the one in primaryContext, or else it is rethrown. Both
         * lookups read the holder's original contexts rather than the merged one that holds this
         * wrapper.
         */
        override fun handleException(
            context: CompositionScope,
            exception: Throwable
        ) {
            handlerKey.handle(exception, holder)
            val localHandler: ExceptionHandler? = holder.secondaryContext[ExceptionHandler]
            val localHandler2: ExceptionHandler?
            if (localHandler != null) {
                localHandler.handleException(context, exception)
            } else {
                localHandler2 = holder.primaryContext[ExceptionHandler]
                if (localHandler2 != null) {
                    localHandler2.handleException(context, exception)
                } else {
                    throw exception
                }
            }
        }
    }

    companion object {
        /**
         * One CancelledContext is shared by all instances as the reset marker and is compared by
         * identity.
         */
        private val EMPTY_CONTEXT: CompositionScope = CancelledContext()
    }
}
