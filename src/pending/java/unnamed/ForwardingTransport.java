/*
 * Abstract pass-through whose subclasses supply the target through delegate(). Every method
 * fetches the target afresh, so a subclass may return different transports over time, and each
 * call reaches whichever one is current.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Implementation of {@link ConnectionClientTransport} that forwards all requests to delegate. */
abstract class ForwardingTransport implements ConnectionClientTransport {

  /**
   * Called on every forwarded operation, so it must return a non-null transport.
   */
  protected abstract ConnectionClientTransport delegate();

  @Override
  public ClientStream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions
      , ClientStreamTracer[] tracers) {
    return delegate().newStream(method, headers, callOptions, tracers);
  }

  @Override
  public void shutdown(Status reason) {
    delegate().shutdown(reason);
  }

  @Override
  public InternalLogId getLogId() {
    return delegate().getLogId();
  }

  @Override
  public void shutdownNow(Status reason) {
    delegate().shutdownNow(reason);
  }

  @Override
  public Runnable start(ManagedClientTransport.Listener listener) {
    return delegate().start(listener);
  }

  @Override
  public void ping(ClientTransport.PingCallback callback, Executor executor) {
    delegate().ping(callback, executor);
  }

  @Override
  public Attributes getAttributes() {
    return delegate().getAttributes();
  }

  /**
   * Labels the output with the current delegate, so logs show which transport is wrapped.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
  }
}
