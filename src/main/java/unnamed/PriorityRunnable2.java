package unnamed;

final class PriorityRunnable2 implements Runnable {
  private final Runnable delegate;
  /**
   * Wraps the given runnable; the priority argument is not used.
   */
  public PriorityRunnable2(Runnable r, int threadPriority) {
    delegate = r;
  }
  @Override
  public final void run() {
    // Runs the delegate at the default thread priority.
    android.os.Process.setThreadPriority(0);
    // The priority applies to the current thread and remains 0 after the delegate returns,
    // whatever threadPriority was passed.
    delegate.run();
  }
}
