/*
 * Wraps a coroutine dispatcher and forwards every dispatch call to either z53.d() or the wrapped
 * delegate. The target is chosen anew on each call from a flag that setEnabled switches.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class DeferredDispatchCoroutineDispatcher(private val delegate: u82): u82() {
    // 1 while dispatching goes to z53.d() instead of the delegate; the updater finds this field by its name
    @Volatile
    private var E = 1

    companion object {
        private val updater = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatchCoroutineDispatcher::class.java, "E")
    }

    /**
     * Reads the flag through the field updater, so a setEnabled call affects only the calls made
     * after it.
     */
    private fun resolveDispatcher(): u82 {
        return if (updater.get(this) == 1) z53.d() else delegate
    }

    /**
     * Writes the volatile field directly; resolveDispatcher sees the new value on its next call.
     */
    fun setEnabled(value: Boolean) {
        E = if (value) 1 else 0
    }

    override fun toString(): String = "DeferredDispatchCoroutineDispatcher(delegate=$delegate)"

    override fun u1(context: n82, runnable: Runnable) = resolveDispatcher().u1(context, runnable)

    override fun v1(context: n82, runnable: Runnable) = resolveDispatcher().v1(context, runnable)
    override fun w1(context: n82): Boolean = resolveDispatcher().w1(context)

    override fun x1(parallelism: Int, name: String?): u82 = resolveDispatcher().x1(parallelism, name)
}
