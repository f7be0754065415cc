package unnamed;

import java.util.concurrent.Executor;

/**
 * Combines two credentials, starting with the first.
 */
public final class CombinedCredentials extends TaskExecutor {


    private final TaskExecutor firstCredentials;
    private final TaskExecutor secondCredentials;

    /**
     * Creates credentials that combine the specified two, in order.  Neither {@code creds1}
     * nor {@code creds2} may be {@code null}.
     *
     * @param creds1 the first creds
     * @param creds2 the second creds
     */
    public CombinedCredentials(TaskExecutor creds1, TaskExecutor creds2) {
        firstCredentials = Checks.checkNotNull(creds1, "creds1");
        secondCredentials = Checks.checkNotNull(creds2, "creds2");
    }

    @Override
    public void call(Task listener, Executor callbackExecutor, Callback delegateListener) {
        // Only the first credentials are called here. The listener captures
        // RequestContext.current() on the calling thread before they run.
        firstCredentials.call(listener,
                callbackExecutor,
                new CredentialsListener(listener, callbackExecutor, delegateListener, RequestContext.current()));
    }

    /** Listener handed to the first credentials. */
    private final class CredentialsListener extends Callback {
        private final Task listener;
        private final Executor callbackExecutor;
        private final Callback delegateListener;
        private final RequestContext context;

        /**
         * listener and callbackExecutor are stored unchecked, while delegate and context are
         * checked for null.
         */
        public CredentialsListener(Task listener, Executor callbackExecutor, Callback delegate, RequestContext context) {
            this.listener = listener;
            this.callbackExecutor = callbackExecutor;
            this.delegateListener = Checks.checkNotNull(delegate, "delegate");
            this.context = Checks.checkNotNull(context, "context");
        }
    }
}
