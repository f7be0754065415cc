/*
 * Builds ExecutorBound objects from five providers, asking each provider for its value on every
 * get call, in the order executor, lookup, clock, store, handler. create wraps a set of providers
 * in a factory, and newInstance builds directly from values the caller already has, without any
 * providers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundFactory implements Factory<ExecutorBound> {
  private final Provider4<Executor> executorProvider;
  private final Provider4<ResourceLookup> configProvider;
  private final Provider4<Clock> clockProvider;
  private final Provider4<Store> storeProvider;
  private final Provider4<EventHandler> handlerProvider;

  public ExecutorBoundFactory(
      Provider4<Executor> executorProvider,
      Provider4<ResourceLookup> configProvider,
      Provider4<Clock> clockProvider,
      Provider4<Store> storeProvider,
      Provider4<EventHandler> handlerProvider) {
    this.executorProvider = executorProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ExecutorBound get() {
    // The providers are asked on each call rather than once in the constructor, so whatever each
    // one returns at that moment is used.
    return newInstance(
        executorProvider.get(),
        configProvider.get(),
        clockProvider.get(),
        storeProvider.get(),
        handlerProvider.get());
  }

  public static ExecutorBoundFactory create(
      Provider4<Executor> executorProvider,
      Provider4<ResourceLookup> configProvider,
      Provider4<Clock> clockProvider,
      Provider4<Store> storeProvider,
      Provider4<EventHandler> handlerProvider) {
    return new ExecutorBoundFactory(
        executorProvider, configProvider, clockProvider, storeProvider, handlerProvider);
  }

  public static ExecutorBound newInstance(
      Executor executor,
      ResourceLookup config,
      Clock clock,
      Store store,
      EventHandler handler) {
    return new ExecutorBound(executor, config, clock, store, handler);
  }
}
