package unnamed

/**
 * Context element carrying a name; equality comes from the data class, so two instances with the
 * same name are equal.
 */
data class NamedCoroutineContext(
    val name: String
) : ContextElementBase(
    Key
) {

    /**
     * Key for [NamedCoroutineContext] instance in the coroutine context.
     */
    public companion object Key : ElementContext.Key<NamedCoroutineContext>

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "CoroutineName($name)"
}
