package unnamed

/**
 * Loading state of a list or section. Paged lists go IDLE, LOADING, then PARTIAL (more pages to
 * come) or COMPLETED; a section is Loading, Done or in Error.
 */
sealed class LoadState {

    /** titleRes/messageRes: the text shown while it takes long (none when null). */
    open class Loading(val titleRes: Int? = null, val messageRes: Int? = null) : LoadState()

    object Done : LoadState()

    class Error(val error: Throwable) : LoadState()

    /** Nothing requested yet. */
    object IDLE : LoadState()

    /** A page is being requested. */
    object LOADING : Loading()

    /** Some pages are loaded and more can be requested. */
    object PARTIAL : LoadState()

    /** Every page is loaded. */
    object COMPLETED : LoadState()
}
