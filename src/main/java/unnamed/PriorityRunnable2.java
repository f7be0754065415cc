package unnamed;

final class PriorityRunnable2 implements Runnable {
  private final Runnable delegate;
  private final int threadPriority;
  /**
   * Wraps the given runnable and runs it at the given thread priority.
   */
  public PriorityRunnable2(Runnable delegate, int threadPriority) {
    this.delegate = delegate;
    this.threadPriority = threadPriority;
  }
  @Override
  public final void run() {
    // Runs the delegate at the requested thread priority.
    android.os.Process.setThreadPriority(threadPriority);
    // The priority applies to the current thread and remains set after the delegate returns.
    delegate.run();
  }
}
