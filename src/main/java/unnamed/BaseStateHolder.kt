package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the screen state holders (the page calls onResume/onPause as it shows and hides): the
 * coroutine scope their loads run in, on the main thread.
 */
abstract class BaseStateHolder {

    private var scope: CoroutineScope? = null

    fun scope(): CoroutineScope = scope ?: MainScope().also { scope = it }

    open fun onResume() {
    }

    open fun onPause() {
    }

    /** The page that holds it is shown (its loads may start listening). */
    open fun onAttach() {
    }

    /** The page that holds it is hidden: what it started while shown stops. */
    open fun onDetach() {
        release()
    }

    /** The holder is done with (its sheet closed): its loads stop. */
    fun release() {
        scope?.cancel()
        scope = null
    }
}
