/*
 * Supplies an Executor from an ExecutorModule each time get() is called. Each result passes
 * through a non-null check.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Provider5<Executor> {
  private final ExecutorModule provider;

  public ExecutorProvider(ExecutorModule module) {
    this.provider = module;
  }

  public static ExecutorProvider create(ExecutorModule module) {
    return new ExecutorProvider(module);
  }

  /**
   * module.executor() is called on every request, so the module decides whether one instance is
   * shared.
   */
  public static Executor provideExecutor(ExecutorModule module) {
    return ProvidesUtil.checkNonNullProvides(module.executor());
  }

  @Override
  public Executor get() {
    return provideExecutor(provider);
  }
}
