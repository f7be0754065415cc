/*
 * Abstract RpcChannel that passes authority and newCall straight to a wrapped channel, so
 * subclasses override only what they change. toString shows the wrapped channel as "delegate".
 */
package unnamed;

abstract class ForwardingRpcChannel extends RpcChannel {
    private final RpcChannel delegate;

    ForwardingRpcChannel(RpcChannel rpcChannel) {
        this.delegate = rpcChannel;
    }

    @Override
    public String authority() {
        return this.delegate.authority();
    }

    @Override
    public <RequestT, ResponseT> RpcCall<RequestT, ResponseT> newCall(RpcMethod<RequestT, ResponseT> methodDescriptor, RpcCallOptions callOptions) {
        return this.delegate.newCall(methodDescriptor, callOptions);
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringHelper(this).add("delegate", this.delegate).toString();
    }
}
