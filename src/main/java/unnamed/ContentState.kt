package unnamed

/**
 * State of a piece of content on a v3 screen (a home section, a search category, a browse
 * list): not started, loading (with an optional slow-loading title and text), loaded, empty
 * or failed. Idle may carry the reason nothing is shown (for example no results).
 */
sealed class ContentState {
    object Initial : ContentState()
    object Default : ContentState()

    open class Idle(val reason: Any? = null) : ContentState() {
        /** `ContentState.Idle` without a reason. */
        companion object : Idle()
    }

    class Loading(val title: String? = null, val subtitle: String? = null) : ContentState() {
        /** Loading with a slow-loading title and text given as string resources. */
        constructor(titleRes: Int, subtitleRes: Int) :
            this(StringResources.getString(titleRes), StringResources.getString(subtitleRes))
    }

    object Loaded : ContentState()
    object Ready : ContentState()
    object Success : ContentState()

    class Empty : ContentState()

    class Error(val error: Throwable) : ContentState()

    class Failure(val error: Throwable? = null, val title: String? = null, val subtitle: String? = null) : ContentState() {
        constructor(title: String?, subtitle: String?) : this(null, title, subtitle)
    }
}
