/*
 * Gives one shared instance whose BooleanFlags comes from a Lazy.memoize wrapper around
 * BooleanFlagsImpl.
 */
package unnamed;

public final class FlagHolder2 implements Provider8 {
    private static final FlagHolder2 INSTANCE = new FlagHolder2();
    private final Provider8 delegate = Lazy.memoize(new BooleanFlagsImpl());

    @Override
    public final BooleanFlags get() {
        return (BooleanFlags) delegate.get();
    }

    public static boolean currentFlag() {
        return INSTANCE.get().value();
    }
}
