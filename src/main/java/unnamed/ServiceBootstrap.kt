package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the app-wide services when the process starts, before any activity exists.
 */
object ServiceBootstrap {
    /** The application-wide scope handed over by HeosApplication. */
    var scope: CoroutineScope? = null
        private set

    fun start(application: Application, scope: CoroutineScope) {
        this.scope = scope
        AppContext.setAppContext(application)
    }
}
