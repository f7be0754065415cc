/*
 * tryCreateDispatcher runs the factory and passes any Throwable to createMissingDispatcher, which
 * rethrows it; with no cause, throwMissingMainDispatcher raises IllegalStateException instead.
 */
package unnamed

private fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null): MissingDispatcher {
    if (cause != null) {
        throw cause
    }
    throwMissingMainDispatcher()
}

/**
 * Any exception thrown by ensureReady propagates from here; otherwise the result is false.
 */
public fun isMissingDispatcher(dispatcher: MainDispatcher): Boolean {
    dispatcher.ensureReady()
    return false
}

public fun throwMissingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

public fun DispatcherFactory.tryCreateDispatcher(factories: List<DispatcherFactory>): MainDispatcher =
    try {
        createDispatcher(factories)
    } catch (e: Throwable) {
        createMissingDispatcher(e, errorHint())
    }
