/*
 * Declares a component that runs submitted tasks and reports whether it is idle.
 */
package unnamed;

public interface Dispatcher2 {

	public abstract void execute(Runnable r);
	
	public abstract boolean isIdle();
}
