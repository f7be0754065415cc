package unnamed

/**
 * Maps a modifier for a given context.
 */
interface ModifierMapper {
    /**
     * Returns the modifier to use for [context].
     *
     * @param modifier The modifier to map
     * @param context The context to map the modifier for
     * @return The mapped modifier
     */
    fun transform(modifier: ComposeModifier, context: MediaConstants): ComposeModifier
}
