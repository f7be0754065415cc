/*
 * Provider wrapper that casts its delegate's result to PlayCoreUpdateSource and checks it is not
 * null before returning it.
 */
package unnamed;

public final class UpdateSourceProvider implements Provider6 {
    private final Provider6 delegate;

    public UpdateSourceProvider(Provider6 provider) {
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        // The cast comes first, so a result of another type fails with ClassCastException before
        // the null check runs.
        PlayCoreUpdateSource playCoreUpdateSource = (PlayCoreUpdateSource) this.delegate.get();
        Validator.checkNotNull(playCoreUpdateSource);
        return playCoreUpdateSource;
    }
}
