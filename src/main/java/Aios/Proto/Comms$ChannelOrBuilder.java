/*
 * Lets callers read a channel's number and local flag from either the message or its Builder.
 */
package Aios.Proto;

import com.google.protobuf.MessageLite;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Comms$ChannelOrBuilder extends MessageLiteOrBuilder {
   MessageLite getDefaultInstanceForType();

   boolean getLocal();

   int getNum();

   @Override
   boolean isInitialized();
}
