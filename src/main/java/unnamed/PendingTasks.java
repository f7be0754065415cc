package unnamed;

import java.util.HashMap;

/**
 * Tasks are stored by tag. Registering a tag again chains the new task after the existing ones,
 * and execute runs the chain once and removes it.
 */
public class PendingTasks
{
	private static HashMap<String, Task>	tasks	= new HashMap<String, Task>();
	private static Object					lock	= new Object();

	public static void register( String tag, Task task )
	{
		synchronized ( lock )
		{
			Task script = tasks.get( tag );
			if ( script != null ) {
				script.append( task );
			} else {
				tasks.put( tag, task );
			}
		}
	}

	public static void clearAll()
	{
		synchronized ( lock )
		{
			tasks.clear();
		}
	}

	public static Task removeTask( String tag )
	{
		synchronized ( lock )
		{
			return tasks.remove( tag );
		}
	}

	public static void execute( String tag )
	{
		// The chain is removed under the lock but run outside it, so tasks may register new ones
		// without deadlock.
		Task script = removeTask( tag );
		if ( script != null ) {
			script.start();
		}
	}

	/**
	 * Queues the task to run on the next navigation ("Job-OnNavigate", run by
	 * ViewHandlerProvider.markNavigated). A task already waiting there is not queued again: a chain
	 * that held one task twice would link it to itself.
	 */
	public static void addTask( Task task )
	{
		synchronized ( lock )
		{
			for ( Task t = tasks.get( "Job-OnNavigate" ); t != null; t = t.getNext() ) {
				if ( t == task ) {
					return;
				}
			}
		}
		register( "Job-OnNavigate", task );
	}

	public static abstract class Task implements Runnable
	{
		private Task	next;

		private void appendTo( Task head, Task next )
		{
			Task existing = head.getNext();
			if ( existing != null ) {
				appendTo( existing, next );
			} else {
				head.next = next;
			}
		}

		/**
		 * Runs in append order. This recursion, like appendTo, grows the stack with the chain
		 * length.
		 */
		private void runChain( Task task )
		{
			Task next = task.getNext();
			task.next = null;
			task.run();
			if ( next != null ) {
				runChain( next );
			}
		}

		public void append( Task next )
		{
			appendTo( this, next );
		}

		public Task getNext()
		{
			return next;
		}

		public void start()
		{
			runChain( this );
		}
	}

}
