/*
 * Lazily builds one coroutine scope on Dispatchers.Main.immediate backed by a SupervisorJob, so a
 * failing child does not cancel its siblings; cancelScope tears that scope down.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

public abstract class ScopedController : Action {
    private var job: Job? = null
    private var currentScope: CoroutineScope? = null

    public override fun execute() {
    }

    public open fun onStart() {
    }

    // Created on first access; bound to the main dispatcher with a supervisor job.
    public val scope: CoroutineScope
        get() {
            if (job == null) {
                job = SupervisorJob()
                currentScope = CoroutineScope(Dispatchers.Main.immediate + job!!)
            }

            return currentScope!!
        }

    /**
     * Clearing job makes the next scope access build a fresh job and scope instead of handing back
     * the cancelled one.
     */
    public open fun cancelScope() {
        val job = job
        if (job != null) {
            job.cancel()
        }
        this.job = null
    }
}
