/*
 * Holds two shared executors, one public and one package-private, both created once at class load.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDefaults {
  public static final Executor preExecutor = new PreExecutor();
  static final Executor jreExecutor = new JreExecutor();
}
