/*
 * Client call that forwards sendMessage and start unchanged to whatever delegate() returns, with
 * subclasses choosing the target. Delegate fixes that target to one call passed to its
 * constructor.
 */
package unnamed;

public abstract class ForwardingClientCall<ReqT, RespT>
        extends ForwardingClientCallBase<ReqT, RespT> {
    @Override
    public void sendMessage(ReqT message) {
        delegate().sendMessage(message);
    }

    @Override
    public void start(ClientCall.Listener<RespT> observer, Metadata2 headers) {
        delegate().start(observer, headers);
    }

    @Override
    protected abstract ClientCall<ReqT, RespT> delegate();

    public abstract static class Delegate<ReqT, RespT> extends ForwardingClientCall<ReqT, RespT> {
        /**
         * Set once, so every forwarded method on a Delegate reaches this same call.
         */
        private final ClientCall<ReqT, RespT> delegate;

        protected Delegate(ClientCall<ReqT, RespT> delegate) {
            this.delegate = delegate;
        }

        @Override
        protected ClientCall<ReqT, RespT> delegate() {
            return delegate;
        }
    }
}
