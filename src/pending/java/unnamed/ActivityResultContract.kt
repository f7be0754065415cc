package unnamed

import android.content.Context
import android.content.Intent

/**
 * Contract describing how to start an activity for a result: [createIntent] builds the
 * [Intent] from an input of type `I`, and [parseResult] turns the returned result into
 * an output of type `O`.
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Creates the [Intent] used to start the activity for a result.
     *
     * @param context Context to be used to create the intent.
     * @param input the input value of the call.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and the optional result intent into the output type.
     *
     * @param resultCode the result code returned by the activity.
     * @param intent the optional result intent (may be `null`).
     *
     * @return the parsed output type.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is available without starting an activity.
     *
     * @param context Context to be used to access system capabilities.
     * @param input the input value of the call.
     *
     * @return the synchronous result or `null` if it cannot currently be computed.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // The base contract never offers an immediate result. Subclasses override this when the
        // output can be known without starting an activity.
        return null
    }

    /**
     * A result that is already computed.
     *
     * @param value The value computed
     */
    class SynchronousResult<T>(private val value: T) {

        /**
         * Returns the value exactly as given, which may be null when T is nullable.
         */
        fun getValue(): T {
            return value
        }
    }
}
