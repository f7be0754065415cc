package unnamed

import android.content.Intent
import com.velrofen.heos.control.ui.ViewHandlerProvider

/**
 * Activities started for a result through the host (ViewHandlerProvider.onHostIntent, which
 * SingleActivity starts with request code 2): launch keeps the caller's callback, and
 * SingleActivity.onActivityResult hands the outcome (RESULT_OK or not) to onResult, which calls
 * it once and forgets it. A later launch replaces a callback still waiting.
 */
object ActivityResultHelper {

    private var pending: ((Boolean) -> Unit)? = null

    @JvmStatic
    fun launch(intent: Intent, callback: (Boolean) -> Unit) {
        pending = callback
        ViewHandlerProvider.onHostIntent(intent)
    }

    @JvmStatic
    fun onResult(ok: Boolean) {
        val callback = pending
        pending = null
        callback?.invoke(ok)
    }
}
