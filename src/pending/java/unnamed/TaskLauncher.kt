/*
 * Runs a block as a tracked operation. launchTask creates a state holder that starts as
 * in-progress, plus a future whose reporter is passed to launch. launch queues runAndNotify on the
 * executor. runAndNotify runs the block inside an optional trace section, then posts either
 * completion or failure to both the state holder and the reporter.
 */
package unnamed

import java.util.concurrent.Executor

fun launch(
    executor: Executor,
    tracer: Tracer,
    msg: String,
    block: () -> Unit,
    stateHolder: StateHolder<Operation.State>,
    reporter: Tasks.Reporter<Operation.State.Success>,
) {
    executor.execute {
        runAndNotify(
            tracer = tracer,
            msg = msg,
            block = block,
            stateHolder = stateHolder,
            reporter = reporter,
        )
    }
}

fun runAndNotify(
    tracer: Tracer,
    msg: String,
    block: () -> Unit,
    stateHolder: StateHolder<Operation.State>,
    reporter: Tasks.Reporter<Operation.State.Success>,
) {
    // Reads the flag once, so the begin and end trace sections stay paired even if tracing is
    // toggled during the run.
    val enabled = tracer.isEnabled()
    try {
        if (enabled) {
            tracer.beginSection(msg)
        }
        try {
            block()
            val loaded = Operation.Completed
            stateHolder.postValue(loaded)
            reporter.set(loaded)
        } catch (e: Throwable) {
            stateHolder.postValue(Operation.State.Failed(e))
            reporter.setException(e)
        }
    } finally {
        if (enabled) {
            tracer.endSection()
        }
    }
}

fun launchTask(
    tracer: Tracer,
    msg: String,
    executor: Executor,
    block: () -> Unit,
): Operation {
    val stateHolder = StateHolder<Operation.State>(Operation.InProgress)
    val future = Tasks.future { reporter ->
        launch(
            executor = executor,
            tracer = tracer,
            msg = msg,
            block = block,
            stateHolder = stateHolder,
            reporter = reporter,
        )
    }
    return LifecycleStateHolder(
        stateHolder,
        future,
    )
}
