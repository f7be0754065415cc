package unnamed;

/** Holds a lazily created {@link LongFlags} and exposes its value. */
public final class CachedLongSupplier implements Provider8 {
    /**
     * Static reads all go through this single INSTANCE and its memoized delegate.
     */
    private static final CachedLongSupplier INSTANCE = new CachedLongSupplier();

    private final Provider8 delegate = Lazy.memoize(new LongFlagsImpl());

    @Override
    public final LongFlags get() {
        return (LongFlags) delegate.get();
    }

    public static long currentValue() {
        return INSTANCE.get().value();
    }
}
