/*
 * Provides extensions that chain a callback element, or a flag with a callback element, onto an
 * ElementModifier.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

object ModifierUtils {
    private val counter = AtomicInteger(0)

    @JvmStatic
    fun ElementModifier.withCallback(callback: (PropertyReceiver) -> Unit): ElementModifier {
        return this.then(CallbackElement(callback))
    }

    @JvmStatic
    fun nextId(): Int {
        // The counter is shared process-wide and atomic, so concurrent callers get distinct ids:
        // 1, 2, 3 and so on.
        return counter.addAndGet(1)
    }

    @JvmStatic
    fun ElementModifier.withFlagAndCallback(
        flag: Boolean = false,
        callback: (PropertyReceiver) -> Unit,
    ): ElementModifier {
        return this.then(SwitchPreferenceElement(flag, callback))
    }
}
