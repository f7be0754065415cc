/*
 * Shares one static instance whose get() returns the Settings from a provider built by
 * Providers.cached over SettingsFactory; isEnabled reads that instance.
 */
package unnamed;

public final class LazySingleton implements Provider {
    private final Provider provider;
    private static final LazySingleton INSTANCE = new LazySingleton();

    public LazySingleton() {
        this.provider = Providers.cached(new SettingsFactory());
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final Settings get() {
        return (Settings) this.provider.get();
    }
}
