package unnamed;

/**
 * The app's feature flags, read through {@link FeatureFlags2}.
 */
public interface FeatureFlagValues {
    void enable();

    boolean isEnabled();

    boolean isActive();

    boolean isSupported();
}
