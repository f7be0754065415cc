package unnamed

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposes the composition on [view] when [owner] receives a [Lifecycle.Event.ON_DESTROY].
 *
 * @see disposeCompositionOnDestroy
 */
fun onLifecycleEvent(view: AbstractComposeView, owner: LifecycleOwner, event: Lifecycle.Event) {
    // Every other event is ignored, so the composition lives until destruction.
    if (event == Lifecycle.Event.ON_DESTROY) {
        view.disposeComposition()
    }
}

/**
 * Registers a lifecycle callback on [lifecycle] which calls [AbstractComposeView.disposeComposition] on receipt
 * of the [Lifecycle.Event.ON_DESTROY] event.
 * Only call this while the lifecycle is not yet DESTROYED, otherwise an error will be thrown.
 *
 * @see onLifecycleEvent
 */
fun disposeCompositionOnDestroy(view: AbstractComposeView, lifecycle: Lifecycle): () -> Unit =
    registerDisposeOnDestroy(view, lifecycle)

private fun registerDisposeOnDestroy(
    view: AbstractComposeView,
    lifecycle: Lifecycle
): () -> Unit {
    // States compare by order, so anything above DESTROYED can still deliver ON_DESTROY.
    return if (lifecycle.currentState > Lifecycle.State.DESTROYED) {
        val observer: LifecycleEventObserver = LifecycleEventObserver { owner, event ->
            onLifecycleEvent(view, owner, event)
        }
        // An observer added to a started lifecycle gets catch-up events up to the current state,
        // and only ON_DESTROY acts.
        lifecycle.addObserver(observer)

        // Invoking the result only removes the observer. It never disposes the composition.
        DisposeOnDestroyAction(lifecycle, observer)
    } else {
        // A destroyed lifecycle never emits ON_DESTROY again, so registering would never dispose.
        throw IllegalStateException(
            "Cannot configure $view to disposeComposition " +
                    "at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed"
        )
    }
}

private class DisposeOnDestroyAction(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : () -> Unit {
    override fun invoke() {
        disposeObserver()
    }

    fun disposeObserver() {
        lifecycle.removeObserver(observer)
    }
}
