/*
 * Adds and reads suppressed exceptions on a Throwable through reflected methods. The nested object
 * looks these methods up once, on first use. When a lookup finds nothing, adding does nothing and
 * reading returns an empty list.
 */
package unnamed

import java.lang.reflect.Method

internal open class SuppressedExceptions {
    open fun addSuppressed(
        throwable: Throwable,
        exception: Throwable
    ) {
        // The safe call skips the invocation when the method was not found, leaving the throwable
        // unchanged.
        SuppressionMethods.addSuppressedMethod?.invoke(throwable, exception)
    }

    open fun createStrategy(): SuppressionStrategy = ReflectionSuppressionStrategy()

    open fun getSuppressed(throwable: Throwable): List<Throwable> {
        // A missing method or a null result both fall through to an empty list.
        val methodResult = SuppressionMethods.getSuppressedMethod?.invoke(throwable) as Array<Throwable>?
        return methodResult?.toList() ?: emptyList()
    }

    // Throwable's suppression methods, looked up by reflection; null where they are absent
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Requiring Throwable as the last parameter type selects the addSuppressed overload
            // that takes an exception.
            addSuppressedMethod = throwableMethods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.lastOrNull() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.find { method ->
                method.name == "getSuppressed"
            }
        }
    }

}
