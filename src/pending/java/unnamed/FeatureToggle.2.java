package unnamed;

// Static access to a lazily provided FeatureToggleService
public final class FeatureToggle implements Provider {
    private static final FeatureToggle INSTANCE = new FeatureToggle();
    private final Provider provider = ProviderUtils.memoize(new FeatureToggleModule());

    public static boolean enable(){
        // The service is queried, but the result is always true
        INSTANCE.get().enable();
        return true;
    }

    /**
     * The state is read from the service on each call, never cached here.
     */
    public static boolean isEnabled() {
        return(INSTANCE.get().isEnabled());
    }

    @Override
    public final FeatureToggleService get() {
        return (FeatureToggleService) (provider.get());
    }
}
