package unnamed

/**
 * An action that runs without returning a result.
 */
fun interface Action2 {
    /**
     * Executes the action.
     */
    fun execute()
}
