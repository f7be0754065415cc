/*
 * Cancels WorkManager work by id, by tag or all at once. Each single-id cancel first marks that
 * spec and all its dependents cancelled in the database. It then stops the id on the processor and
 * hands it to every writer. The tag and by-id operations wrap this in database.C, and the by-id
 * operation runs on the task executor under the trace name "CancelWorkById". After that,
 * unfinished work is handled through the library call in cancelUnfinishedWork.
 */
package unnamed

import androidx.work.impl.WorkDatabase
import java.util.UUID

object WorkCancelUtils {
    fun cancelByTagBody(
        database: WorkDatabase,
        s: String,
        scope: WorkManagerScope,
    ) = run {
        for (it in database.K().idsForTag(s)) {
            cancelWorkSpecRecursive(scope, it)
        }
    }

    fun cancelWorkById(
        scope: WorkManagerScope,
        workSpecId: String,
    ) = cancelWorkSpecRecursive(scope, workSpecId)

    fun cancelAllWork(scope: WorkManagerScope) = cancelUnfinishedWork(scope)

    private fun cancelWorkSpecRecursive(
        scope: WorkManagerScope,
        workSpecId: String,
    ) {
        val database = scope.workDatabase()
        markCancelledRecursive(database, workSpecId)
        val processor = scope.processor()
        processor.stopWork(workSpecId, 1)

        for (it in scope.writers()) {
            it.write(workSpecId)
        }
    }

    fun cancelWorkByIdOperation(id: UUID, scope: WorkManagerScope): TaskStates {
        return TaskLauncher.createFlow(
            scope.config().tracer(),
            "CancelWorkById",
            scope.taskExecutor().executor(),
        ) {
            val database = scope.workDatabase()
            database.C { cancelWorkById(scope, id.toString()) }
            cancelUnfinishedWork(scope)
        }
    }

    fun cancelAllByTag(s: String, scope: WorkManagerScope) {
        val database = scope.workDatabase()
        database.C {
            cancelByTagBody(database, s, scope)
        }
    }

    // Walks the dependency graph from the given id and cancels every work that has not finished yet.
    private fun markCancelledRecursive(
        database: WorkDatabase,
        id: String,
    ) {
        val specDao = database.K()
        val dependencies = database.F()
        val list = CollectionUtils.newMutableList(arrayOf(id))

        // The list is used as a stack. For A with dependents B and C, A is handled first, then C,
        // then B. Specs already SUCCEEDED or FAILED keep their state, but their dependents are
        // still visited.
        while (!list.isEmpty()) {
            val s = CollectionUtils.removeLast(list)
            val state = specDao.stateOf(s)
            if (state != WorkInfoState.SUCCEEDED && state != WorkInfoState.FAILED) {
                specDao.markCancelled(s)
            }
            list.addAll(dependencies.dependentIds(s))
        }
    }

    private fun cancelUnfinishedWork(scope: WorkManagerScope) {
        androidx.work.impl.a.f(scope.config(), scope.workDatabase(), scope.writers())
    }
}
