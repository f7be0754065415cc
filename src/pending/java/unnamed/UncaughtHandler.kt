/*
 * Handles coroutine exceptions by passing them to the thread's uncaught-exception pre-handler,
 * looked up once through reflection. The lookup result is cached in a volatile field, and the
 * handler instance itself means not yet looked up. A null result, whether the method is missing or
 * not public static, stops forwarding. From API 28 on nothing is forwarded.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class UncaughtHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this

    @Suppress("UNCHECKED_CAST", "BlockingMethodInNonBlockingContext")
    private fun getPreHandler(): Method? {
        val result = _preHandler
        if (result !== this) return result as Method?
        val newResult: Method? = try {
            val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Only a public static method can be invoked without a receiver below.
            if (!(Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers))) null else m
        } catch (t: Throwable) {
            null
        }
        // Note: we ignore subsequent writes, the value of _preHandler always stabilizes in a single step
        _preHandler = newResult
        return newResult
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Forward to the thread's pre-handler, only below API 28
        if (Build.VERSION.SDK_INT >= 28) {
            return
        }

        // The pre-handler is static, so it is invoked with a null receiver, and anything it throws
        // reaches the caller.
        val handler = try { getPreHandler()?.invoke(null) } catch (t: Throwable) { throw t }
        (handler as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
    }
}
