/*
 * Declares registering a LayoutInfo consumer with a context and executor, and releasing that
 * consumer.
 */
package unnamed

import android.content.Context
import java.util.concurrent.Executor

interface DeviceConfigurator {
    fun configure(
        activity: Context,
        executor: Executor,
        consumer: DataConsumer<LayoutInfo>
    )

    fun release(consumer: DataConsumer<LayoutInfo>)

}
