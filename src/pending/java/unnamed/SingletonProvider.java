/*
 * Static isActive entry point backed by one shared instance, whose get casts the value of a
 * ProviderUtils.memoize-wrapped SingletonModule to SingletonService.
 */
package unnamed;

// Static access to a lazily provided SingletonService
public final class SingletonProvider implements Provider {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
    private final Provider provider = ProviderUtils.memoize(new SingletonModule());

    public static boolean isActive() {
        return (INSTANCE.get().isActive());
    }

    @Override
    public final SingletonService get() {
        return (SingletonService) provider.get();
    }
}
