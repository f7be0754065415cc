/*
 * Creates threads through the JDK default factory. Each thread runs its task wrapped in a
 * RunnableWrapper, and every thread gets the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
	
	private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
	private final String threadName;
	
	
	public NamedThreadFactory(final String name)
	{
		ArgumentChecks.checkNotNull(name, "Name must not be null");
		this.threadName = name;
	}

	
	@Override
	public final Thread newThread(final Runnable r)
	{
		final Runnable wrapperRunnable = new RunnableWrapper(r, 0);
		final Thread thread = this.defaultFactory.newThread(wrapperRunnable);
		// Every thread gets this same name, so names do not tell one factory's threads apart.
		thread.setName(threadName);
		return thread;
	}

}
