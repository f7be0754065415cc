/*
 * Abstract address resolver that forwards the name, start, shutdown and listener calls unchanged
 * to a non-null delegate fixed at construction, so subclasses can override single calls.
 */
package unnamed;

abstract class ForwardingTransport2 extends AddressResolver {
    private final AddressResolver delegate;

    ForwardingTransport2(AddressResolver delegate) {
        Checks.checkNotNull(delegate, "delegate can not be null");
        this.delegate = delegate;
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public void registerListener(AddressResolver.ResultListener listener) {
        delegate.registerListener(listener);
    }

    @Override
    @Deprecated
    public void unregisterListener(AddressResolver.LegacyListener listener) {
        delegate.unregisterListener(listener);
    }

    @Override
    public String toString() {
        // The string form includes the delegate's own string, so nested forwarders show their
        // whole chain.
        return ToStringHelper.of(this).add("delegate", this.delegate).toString();
    }
}
