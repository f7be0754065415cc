/*
 * Defines a hook that returns a client call for a method, its options and a channel.
 */
package unnamed;

public interface CallInterceptor {
   <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel channel);
}
