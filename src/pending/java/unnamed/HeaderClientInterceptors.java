/*
 * Builds client interceptors that merge a fixed set of extra headers into each outgoing call.
 * interceptCall wraps the call obtained from the next channel in a forwarding call that merges the
 * headers in start and then delegates.
 */
package unnamed;

/**
 * Creates {@link ClientInterceptor}s that attach extra headers to calls.
 */
public final class HeaderClientInterceptors {

  public static ClientInterceptor newInterceptor(Metadata2 extraHeaders) {
    return new HeaderInterceptor(extraHeaders);
  }

  private static final class HeaderInterceptor implements ClientInterceptor {
    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
        MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
      return new HeaderCall<>(next.h(method, callOptions));
    }

    private final Metadata2 extraHeaders;

    HeaderInterceptor(Metadata2 extraHeaders) {
      this.extraHeaders = Checks.checkNotNull(extraHeaders, "extraHeaders");
    }

    private final class HeaderCall<ReqT, RespT>
        extends ForwardingClientCall.a<ReqT, RespT> {

      HeaderCall(ClientCall<ReqT, RespT> call) {
        super(call);
      }

      @Override
      public void start(ClientCall.a<RespT> responseListener, Metadata2 headers) {
        // Merging before super.start puts the extra headers in place before the wrapped call
        // begins.
        headers.merge(extraHeaders);
        super.start(responseListener, headers);
      }
    }
  }
}
