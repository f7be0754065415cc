/*
 * Provider that builds a new RequestManagerWrapper on every get() call, wrapping the value taken
 * from the Provider4 given at construction. create is equivalent to the constructor, and
 * provideRequestManager does the wrapping for get and for direct callers.
 */
package unnamed;

public final class RequestManagerFactory implements Provider2 {
    private final Provider4<com.bumptech.glide.g> provider;

    public RequestManagerFactory(Provider4<com.bumptech.glide.g> provider) {
        this.provider = provider;
    }

    public static RequestManagerFactory create(Provider4<com.bumptech.glide.g> provider) {
        return new RequestManagerFactory(provider);
    }

    public static RequestManagerWrapper provideRequestManager(com.bumptech.glide.g requestManager) {
        return new RequestManagerWrapper(requestManager);
    }

    @Override
    public RequestManagerWrapper get() {
        return provideRequestManager(provider.get());
    }
}
