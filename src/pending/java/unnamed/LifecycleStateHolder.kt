/*
 * A LifecycleStateSource that keeps the state holder and the event stream it is built with.
 */
package unnamed

internal class LifecycleStateHolder(
    private val stateLiveData: androidx.lifecycle.o<LifecycleStateSource.State>,
    private val eventFlow:     EventStream<LifecycleStateSource.State.Event>
) : LifecycleStateSource
