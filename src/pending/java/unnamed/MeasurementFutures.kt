/*
 * Exposes MeasurementImpl calls as ListenableFutures for callers that work with futures instead of
 * coroutines. create returns null when MeasurementImpl.create gives null, and otherwise wraps the
 * instance in the private implementation. Each wrapped call starts its own CoroutineScope on
 * Dispatchers.Default and runs the matching MeasurementImpl call in async. It then converts the
 * Deferred with asListenableFuture, so the result or exception arrives through the future, and
 * cancelling the future cancels the coroutine.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.InputEvent
import unnamed.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * The internal constructor keeps subclasses inside this module; callers get instances from create.
 */
abstract class MeasurementFutures internal constructor() {
    abstract fun getApiStatus(): ListenableFuture<Int>

    abstract fun registerTrigger(trigger: Uri): ListenableFuture<Unit>

    private class MeasurementApi33Impl
        (private val measurementImpl: MeasurementImpl) : MeasurementFutures() {
        override fun getApiStatus(): ListenableFuture<Int> {
            // Each call gets a fresh scope with no parent job, so the returned future is the only
            // handle to the work.
            return CoroutineScope(Dispatchers.Default).async {
                measurementImpl.getApiStatus()
            }.asListenableFuture()
        }

        override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
            return CoroutineScope(Dispatchers.Default).async {
                measurementImpl.registerTrigger(
                    trigger
                )
            }.asListenableFuture()
        }

        fun registerWebSource(
            request: WebSourceRegistrationRequest
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }

        fun registerSourceRequest(
            request: SourceRequest
        ): ListenableFuture<Unit> {
            return CoroutineScope(Dispatchers.Default).async {
                measurementImpl.registerSourceRequest(
                    request
                )
            }.asListenableFuture()
        }

        // inputEvent may be null and is passed through unchanged.
        fun registerSource(
            uri: Uri,
            inputEvent: InputEvent?
        ): ListenableFuture<Unit> {
            return CoroutineScope(Dispatchers.Default).async {
                measurementImpl.registerSource(uri, inputEvent)
            }.asListenableFuture()
        }

        fun registerWebTrigger(
            request: WebTriggerRegistrationRequest
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }

        fun registerWebTriggerRequest(
            request: WebTriggerReq
        ): ListenableFuture<Unit> {
            throw NullPointerException()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): MeasurementFutures? {
            // A null from MeasurementImpl.create becomes a null return, so callers must check the
            // result before use.
            val impl = MeasurementImpl.create(context)
            if (impl != null) {
                return MeasurementApi33Impl(impl)
            }
            return null
        }
    }
}
