package unnamed;

/** A feature flag whose value is supplied lazily. */
public final class FeatureToggle implements Provider8 {
  
  private static final FeatureToggle INSTANCE = new FeatureToggle();
  /**
   * Lazy.of defers building the factory's value until get is first called.
   */
  private final Provider8 provider = Lazy.of(new FeatureSetFactory());

  public static boolean isEnabled() {
    return INSTANCE.get().isEnabled();
  }

  @Override public final Toggleable get() {
    // Throws ClassCastException if the provider yields something other than a Toggleable.
    return (Toggleable) provider.get();
  }
}
