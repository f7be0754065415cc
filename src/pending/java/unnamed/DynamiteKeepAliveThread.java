/*
 * Thread that drops to the lowest Android priority and then waits on its own monitor until it is
 * interrupted.
 */
package unnamed;

final class DynamiteKeepAliveThread extends Thread {

  DynamiteKeepAliveThread(ThreadGroup threadGroup, String threadName) {
    super(threadGroup, "GmsDynamite");
  }

  @Override
  public final void run() {
    android.os.Process.setThreadPriority(19);
    synchronized (this) {
      try {
        while (true) {
          wait();
        }
      } catch (InterruptedException ignored) {}
    }
  }
}
