/*
 * Wraps a resolver so that failed resolutions start it again under a backoff policy. The listener
 * registered through it is wrapped, so errors are first passed to the caller. A retry is then
 * scheduled on the sync executor, and it calls start() again. Each result is marked with a
 * ResolutionListener under a fixed attribute key. A result already carrying that key is rejected,
 * so a resolver is wrapped once only.
 */
package unnamed;

final class RetryingNameResolver extends ForwardingTransport2 {
    private final Resolver delegate2;
    private final RetryScheduler backoffPolicy;
    private final SyncExecutor syncContext;
    static final AttributeMap.Key<ResolutionListener> resolutionListenerKey = AttributeMap.Key.create("io.grpc.internal.RetryingNameResolver.RESOLUTION_RESULT_LISTENER_KEY");

    RetryingNameResolver(Resolver delegate, RetryScheduler backoffPolicy, SyncExecutor syncContext) {
        super(delegate);
        this.delegate2 = delegate;
        this.backoffPolicy = backoffPolicy;
        this.syncContext = syncContext;
    }

    @Override
    public void shutdown() {
        // The delegate shuts down first, then the backoff state is reset.
        super.shutdown();
        this.backoffPolicy.reset();
    }

    @Override
    public void registerListener(Resolver.Listener listener) {
        super.registerListener(new ResultWrapper(listener));
    }

    class RetryRunnable implements Runnable {
        RetryRunnable() {
        }

        @Override
        public void run() {
            RetryingNameResolver.this.start();
        }
    }

    private class ResultWrapper extends Resolver.Listener {
        private Resolver.Listener delegate;

        ResultWrapper(Resolver.Listener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(final ResolveStatus error) {
            // The caller hears the error before the retry is scheduled, and the scheduling itself
            // runs inside syncContext.
            this.delegate.onError(error);
            RetryingNameResolver.this.syncContext.execute(new Runnable() {
                @Override
                public void run() {
                    ResultWrapper.this.outerInstance().backoffPolicy.schedule(ResultWrapper.this.outerInstance().new RetryRunnable());
                }
            });
        }

        @Override
        public void onResolutionResult(Resolver.ResolutionResult resolutionResult) {
            AttributeMap attributes = resolutionResult.getAttributes();
            AttributeMap.Key<RetryingNameResolver.ResolutionListener> key = RetryingNameResolver.resolutionListenerKey;
            // A listener already under the key means the result has passed through another
            // retrying wrapper.
            if (attributes.get(key) == null) {
                this.delegate.onResolutionResult(resolutionResult.toBuilder().setAttributes(resolutionResult.getAttributes().toBuilder().set(key, new RetryingNameResolver.ResolutionListener()).build()).build());
                return;
            }
            Preconditions4.fail("RetryingNameResolver can only be used once to wrap a NameResolver");
        }

        private RetryingNameResolver outerInstance() {
            return RetryingNameResolver.this;
        }
    }

    class ResolutionListener {
        ResolutionListener() {
        }

        /**
         * Success resets the backoff policy; any other status schedules another start() through
         * it.
         */
        public void onResult(ResolveStatus status) {
            if (status.isOk()) {
                RetryingNameResolver.this.backoffPolicy.reset();
            } else {
                RetryingNameResolver.this.backoffPolicy.schedule(new RetryRunnable());
            }
        }
    }
}
