package unnamed

/**
 * Decides whether a failure matches, given an optional accompanying value.
 */
interface ErrorPredicate {
    /**
     * Either argument may be null, so an implementation must decide the result without relying on
     * both.
     */
    fun matches(throwable: Throwable?, response: Any?): Boolean
}
