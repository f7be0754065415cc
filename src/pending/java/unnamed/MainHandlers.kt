/*
 * Builds Android Handlers, preferring asynchronous ones whose messages are not held back by sync
 * barriers, and exposes a named wrapper around such a handler on the main looper.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@JvmField
internal val mainHandler: HandlerWrapper? = runCatching {
    NamedHandler(createHandler(Looper.getMainLooper(), requireAsync = true))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

internal fun createHandler(looper: Looper, requireAsync: Boolean): Handler {
    if (requireAsync) {
        // On API 28 and above, the static Handler.createAsync is called by reflection.
        return if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)

            createAsyncMethod.invoke(null, looper) as Handler
        } else {
            // Below API 28, the constructor taking a looper, a callback and an async flag is
            // looked up; when it is absent, a plain synchronous handler is returned instead.
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }

            constructor.newInstance(looper, null, true)
        }
    }
    return Handler(looper)
}

internal fun wrapHandler(handler: Handler, name: String): HandlerWrapper = NamedHandler(handler, name)
