/*
 * Describes one remote call: the features it needs, whether failures get automatic resolution, and
 * a minimum version, with doExecute left to subclasses to run the call on a client. The Builder
 * collects a RemoteCall and these settings, and build passes them to ForwardingRemoteCall; it
 * refuses to build without a RemoteCall.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * Defines the action to take in terms of behavior and minimum required features on a
 * {@link #doExecute(ApiDefinition.Client, ListenerKey) remote call}.
 *
 * @param <A> Client type this remote call will use.
 * @param <ResultT> Result type this remote call will provide.
 */
public abstract class ApiCall2<A extends ApiDefinition.Client, ResultT> {

    private final Feature[] features;
    private final boolean autoResolve;
    private final int minVersion;

    protected ApiCall2(Feature[] features, boolean autoResolve, int minVersion) {
        this.features = features;
        // Auto-resolve holds only when features were given: a Builder left at its default of true
        // but never given setFeatures yields false.
        this.autoResolve = features != null && autoResolve;
        this.minVersion = minVersion;
    }

    public static <A extends ApiDefinition.Client, ResultT> Builder<A, ResultT> createBuilder() {
        return new Builder<>(null);
    }

    public boolean isAutoResolve() {
        return this.autoResolve;
    }

    public final Feature[] getFeatures() {
        return this.features;
    }

    public final int getMinVersion() {
        return minVersion;
    }

    protected abstract void doExecute(
            A client,
            ListenerKey<ResultT> listenerKey)
    throws RemoteException;

    public static class Builder<A extends ApiDefinition.Client, ResultT> {

        private RemoteCall execute;
        private boolean autoResolve = true;
        private Feature[] features;
        private int minVersion = 0;

        Builder(byte[] unused) {}

        public ApiCall2<A, ResultT> build() {
            // setExecute must be called before build; this check rejects a null RemoteCall.
            Checks.checkArgument(execute != null, "execute parameter required");
            return new ForwardingRemoteCall(this, features, autoResolve, minVersion);
        }

        public Builder<A, ResultT> setExecute(
                RemoteCall<A, ListenerKey<ResultT>> remoteCall) {
            this.execute = remoteCall;
            return this;
        }

        public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        /**
         * The varargs array is kept as passed; setFeatures() with no arguments gives an empty,
         * non-null array, which keeps autoResolve on.
         */
        public Builder<A, ResultT> setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        final RemoteCall getExecute() {
            return execute;
        }
    }
}
