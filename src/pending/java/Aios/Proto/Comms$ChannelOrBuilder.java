package Aios.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

/**
 * Implemented by both Comms$Channel and its Builder, so reads work on either.
 */
public interface Comms$ChannelOrBuilder extends Initializable {
   MessageLite getDefaultInstanceForType();

   boolean getLocal();

   int getNum();

   @Override
   boolean isInitialized();
}
