/*
 * A DeviceConfigurator that answers configure with a LayoutInfo holding an empty list. The
 * delivery runs on the given executor, not on the caller's thread. release has nothing to undo.
 * deliverEmpty can also be called directly.
 */
package unnamed

import android.content.Context
import java.util.concurrent.Executor

open class EmptyResultProvider : DeviceConfigurator {
    override fun configure(context: Context, executor: Executor, callback: ValueConsumer<LayoutInfo>) {
        executor.execute { deliverEmpty(callback) }
    }

    override fun release(callback: ValueConsumer<LayoutInfo>) {}

    companion object {
        @JvmStatic
        fun deliverEmpty(callback: ValueConsumer<LayoutInfo>) {
            callback.accept(LayoutInfo(Lists.emptyList()))
        }
    }
}
