package unnamed

/** Forwards dispose, cancel and runAndWatch calls to its current state until it is disposed of. */
class JobManager
{
	private var data: ManagerState? = InitialState()

	fun dispose()
	{
		val current = data
		if (current == null)
		{
			throwIllegalState("Called dispose on a manager that has been disposed of")
		}
		// Flushes before clearing, so a second dispose call reaches the null branch.
		current!!.flush()
		data = null
	}

	fun cancel(continuation: SnapshotContinuation<Unit>?)
	{
		// After dispose this does nothing.
		data?.dispose(continuation)
	}

	fun <T> runAndWatch(continuation: SnapshotContinuation<Unit>?, block: () -> T): T
	{
		if (data == null)
		{
			throwIllegalState("Called runAndWatch on a manager that has been disposed of")
		}
		val current = data
		// The initial state hands over to the next state once another continuation is watched
		if (current is InitialState)
		{
			val currentContinuation = current.currentContinuation()
			// A null or identical continuation keeps the initial state; only a different one
			// switches over.
			if (currentContinuation != null && currentContinuation != continuation)
			{
				data = current.nextManager
			}
		}
		return data!!.withSnapshot(continuation, block)
	}
}
