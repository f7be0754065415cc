package unnamed

/**
 * Factory for the default [EmptyModifier].
 */
internal object EmptyModifierFactory {
    /**
     * Creates a new [EmptyModifierImpl] on every call.
     */
    @JvmStatic
    fun createDefault(): EmptyModifier {
        // Nothing is cached, so each call returns a distinct instance.
        return EmptyModifierImpl()
    }
}
