/*
 * Static facade over feature flag values: every static query goes through the single INSTANCE,
 * whose get() reads the wrapped provider and casts its raw result to FeatureFlagValues.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Static access to the shared {@link FeatureFlagValues}.
 */
public final class FeatureFlags2 implements Provider<FeatureFlagValues> {
    private static final FeatureFlags2 INSTANCE = new FeatureFlags2();

    /**
     * Raw Provider built around one DefaultFeatureFlagValues; because the type is raw, get() needs
     * the cast.
     */
    private final Provider provider = Providers.create(new DefaultFeatureFlagValues());

    /**
     * Calls {@link FeatureFlagValues#enable()} and always returns {@code true}.
     */
    public static boolean enable() {
        INSTANCE.get().enable();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    public static boolean isActive() {
        return INSTANCE.get().isActive();
    }

    public static boolean isSupported() {
        return INSTANCE.get().isSupported();
    }

    @Override
    public final FeatureFlagValues get() {
        return (FeatureFlagValues) provider.get();
    }
}
