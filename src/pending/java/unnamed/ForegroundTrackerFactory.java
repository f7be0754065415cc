/*
 * Builds a new ForegroundTracker on each get call, taking the ActivityMonitor from the stored
 * provider at that moment; newInstance builds one from a monitor passed in directly.
 */
package unnamed;

public final class ForegroundTrackerFactory implements TypedConsumer<ForegroundTracker> {
  private final Provider4<ActivityMonitor> provider;

  public ForegroundTrackerFactory(Provider4<ActivityMonitor> provider) {
    this.provider = provider;
  }

  public static ForegroundTrackerFactory create(Provider4<ActivityMonitor> provider) {
    return new ForegroundTrackerFactory(provider);
  }

  public static ForegroundTracker newInstance(ActivityMonitor monitor) {
    return new ForegroundTracker(monitor);
  }

  @Override
  public ForegroundTracker get() {
    return newInstance(provider.get());
  }
}
