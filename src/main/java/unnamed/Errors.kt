package unnamed

import com.velrelor.aios.aci.Status

/**
 * Error helpers: the throws of iterators and `when` expressions that have nothing left, and the
 * success test of a control library result code.
 */
object Errors {

    /** Thrown by an iterator that has no next element. */
    @JvmStatic
    fun fail(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun noSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun throwNoSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun noMoreElements(): Nothing = throw NoSuchElementException()

    /** A `when` met a value none of its branches covers. */
    @JvmStatic
    fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unsupported(message: String): Nothing = throw UnsupportedOperationException(message)

    /** True when a control library call returned Status.Result.OK. */
    @JvmStatic
    fun isSuccess(code: Int): Boolean = code == Status.Result.OK.code
}
