package unnamed

/**
 * A single unit of work run through execute.
 */
interface Action {
    /**
     * Execute this action.
     */
    fun execute()
}
