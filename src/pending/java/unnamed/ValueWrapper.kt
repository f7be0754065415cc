/*
 * wrap returns its argument unchanged, only widening its type to Any?.
 */
package unnamed

@InlineValue
internal class ValueWrapper<T> {
        companion object {
            @JvmStatic
            fun <T> wrap(value: T?): Any? {
                return value
            }
        }
    }
