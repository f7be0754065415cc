/*
 * A continuation that, when run as a Runnable, resumes itself with the value
 * DelayedResumes.schedule returns for its timeMillis and context.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class DelayedContinuation<U, T : U>(
    @JvmField val timeMillis: Long,
    cont: Continuation<U>
) : ContinuationBase<T>(cont.context, cont), Runnable {

    override fun run() {
        resumeWith(DelayedResumes.schedule(timeMillis, DelaySupport.delayOf(context), this))
    }

    override fun describeCoroutine(): String = "${super.describeCoroutine()}(timeMillis=$timeMillis)"
}
