package unnamed;

/**
 * The default flags: all off until {@link #enable()} turns the enabled flag on.
 */
public class DefaultFeatureFlagValues implements FeatureFlagValues {
    private boolean enabled;

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
