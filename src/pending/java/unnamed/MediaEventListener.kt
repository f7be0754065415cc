package unnamed

/**
 * Listener that receives [UserCommand]s.
 */
interface MediaEventListener : MediaEvents.Listener {

    /**
     * Called with a [UserCommand].
     *
     * @param event the command that occurred
     */
    fun onUserCommand(event: UserCommand)
}
