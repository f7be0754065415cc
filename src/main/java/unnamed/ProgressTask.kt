package unnamed

/**
 * Runs one request: start() sends it; a subclass hears its progress through onProgress.
 */
abstract class ProgressTask(private val request: BrowseRequest) {

    abstract fun onProgress(progress: Int)

    fun start() {
        request.startRequest()
    }
}
