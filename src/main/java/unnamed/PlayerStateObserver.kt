package unnamed

/**
 * The now-playing page's binding variable (NowPlayingBinding.bindObserver): it reports to one
 * [ObserverListener], the NowPlayingPage that created it, which sets itself on creation and clears
 * itself on cancel.
 */
class PlayerStateObserver {

    /**
     * The page side: [dismiss] closes the now-playing sheet, [getPageOrder] is the page's order
     * (NowPlayingPage: 0).
     */
    interface ObserverListener {
        fun dismiss()

        fun getPageOrder(): Int
    }

    private var listener: ObserverListener? = null

    fun setListener(listener: ObserverListener?) {
        this.listener = listener
    }
}
