/*
 * Runs a Task on a supplied Executor and reports through a Callback; the nested types declare
 * nothing.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class TaskExecutor {
	public abstract void execute(final Task task, final Executor executor, final Callback executionCallback);

	public abstract static class Task {
	}

	public abstract static class Callback {
	}
}
