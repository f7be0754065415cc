/*
 * Factory whose get() builds a new BackendClient on each call around whatever Provider3 of Backend
 * the source provider returns at that moment; newInstance does the same construction without a
 * factory.
 */
package unnamed;

public final class BackendClientFactory implements InstanceFactory<BackendClient> {
    private final Provider4<Provider3<Backend>> providerSource;

    public BackendClientFactory(Provider4<Provider3<Backend>> providerSource) {
        this.providerSource = providerSource;
    }

    public static BackendClientFactory create(Provider4<Provider3<Backend>> transcoder) {
        return new BackendClientFactory(transcoder);
    }

    public static BackendClient newInstance(Provider3<Backend> delegate) {
        return new BackendClient(delegate);
    }

    @Override
    public BackendClient get() {
        return newInstance(providerSource.get());
    }
}
