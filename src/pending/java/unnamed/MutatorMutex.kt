/*
 * Runs suspend mutations one at a time behind a Mutex and lets a new caller cancel the current
 * one. Each mutate call records itself in currentMutation before waiting for the lock, so
 * preemption also cancels a job that is still waiting. tryLockAndRun ignores priority and runs
 * only if the lock is free at that moment.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

internal class MutatorMutex {
    private val currentMutation = AtomicReference<Mutation?>(null)
    private val mutex = Mutex()

    private class Mutation(
        private val priority: MutatePriority,
        private val job: Job
    ) {
        fun hasPriorityOver(other: Mutation): Boolean {
            return this.priority.compareTo(other.priority) >= 0
        }

        fun cancel() {
            this.job.cancel()
        }
    }

    private fun updateMutation(mutation: Mutation) {
        while (true) {
            val old = currentMutation.get()
            // Equal priority counts as winning, so a later caller at the same level replaces the
            // earlier one; a caller with lower priority is rejected.
            if (old != null && !mutation.hasPriorityOver(old)) {
                throw CancellationException("Current mutation had a higher priority")
            }

            if (currentMutation.compareAndSet(old, mutation)) {
                old?.cancel()
                return
            }
        }
    }


    suspend fun <R> mutate(
        priority: MutatePriority, block: suspend () -> R
    ): R = coroutineScope {
        val mutation = Mutation(priority, coroutineContext[Job]!!)

        updateMutation(mutation)

        mutex.lock()
        try {
            return@coroutineScope block.invoke()
        } finally {
            // Clears the slot only if this mutation is still the current one, so a newer one that
            // preempted it stays recorded.
            currentMutation.compareAndSet(mutation, null)
            mutex.unlock()
        }
    }


    fun tryLockAndRun(block: () -> Unit): Boolean {
        val didLock = mutex.tryLock()
        if (didLock) {
            try {
                block()
            } finally {
                mutex.unlock()
            }
        }
        return didLock
    }
}
