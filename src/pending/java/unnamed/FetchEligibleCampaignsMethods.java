/*
 * Describes the unary gRPC method FetchEligibleCampaigns of the in-app messaging serving service
 * and builds blocking stubs that call it. The method descriptor is built lazily once and cached in
 * a volatile field. A stub's fetchEligibleCampaigns passes that descriptor, with the stub's
 * channel and call options, to ClientCalls.blockingUnaryCall. Requests and responses are
 * marshalled as lite protobufs, with their default instances as prototypes.
 */
package unnamed;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public final class FetchEligibleCampaignsMethods {

  /**
   * Volatile, so that threads reading the field outside the lock see a descriptor published by
   * another thread fully built.
   */
  private static volatile MethodDescriptor<FetchEligibleCampaignsRequest,
      FetchEligibleCampaignsResponse> fetchMethod;

  private FetchEligibleCampaignsMethods() {}

  public static MethodDescriptor<FetchEligibleCampaignsRequest,
                          FetchEligibleCampaignsResponse>
      getFetchEligibleCampaignsMethod() {
    MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse>
        getFetchEligibleCampaignsMethod;
    // Double-checked locking: the unlocked read covers the usual case once the field is set. The
    // second check inside the lock stops two threads that both saw null from building two
    // descriptors.
    if ((getFetchEligibleCampaignsMethod = fetchMethod) == null) {
      synchronized (FetchEligibleCampaignsMethods.class) {
        if ((getFetchEligibleCampaignsMethod = fetchMethod) == null) {
          // The field and the local are assigned together, so the method returns the same instance
          // it published.
          fetchMethod =
              getFetchEligibleCampaignsMethod = MethodDescriptor
                  .<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor
                         .generateFullMethodName("google.internal.firebase.inappmessaging.v1.sdkserving."
                                 + "InAppMessagingSdkServing",
                             "FetchEligibleCampaigns"))
                  .e(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(
                      FetchEligibleCampaignsRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(
                      FetchEligibleCampaignsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getFetchEligibleCampaignsMethod;
  }

  public static BlockingStub newStub(Channel channel) {
    // The factory is handed the call options chosen by AbstractBlockingStub.newStub and wraps them
    // with the channel in a new stub.
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<BlockingStub>() {
      @Override
      public BlockingStub newStub(Channel channel,
                              CallOptions callOptions) {
        return new BlockingStub(channel, callOptions);
      }
    }, channel);
  }

    public static final class BlockingStub extends AbstractBlockingStub<BlockingStub> {
      /**
       * Called by the base stub when a copy with changed call options is needed, such as one with
       * a deadline. The copy keeps the same channel.
       */
      @Override
      protected BlockingStub build(Channel channel,
                              CallOptions callOptions) {
        return new BlockingStub(channel, callOptions);
      }

      public FetchEligibleCampaignsResponse fetchEligibleCampaigns(
          FetchEligibleCampaignsRequest request) {
        // Blocks the calling thread until the server replies. A failed call surfaces as a runtime
        // exception from ClientCalls.
        return ClientCalls.blockingUnaryCall(
            getChannel(),
            getFetchEligibleCampaignsMethod(), getCallOptions(), request);
      }

      private BlockingStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
      }
    }
}
