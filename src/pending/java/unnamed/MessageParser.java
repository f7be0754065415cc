/*
 * Declares parsing of one message type from two protobuf input types with an extension registry,
 * or from a plain InputStream. Each way can throw InvalidProtocolBufferException.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;

public interface MessageParser<MessageType> {
   MessageType parseFrom(com.google.protobuf.e input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

   MessageType parseFrom(com.google.protobuf.f input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

   MessageType parseFrom(InputStream input) throws InvalidProtocolBufferException;
}
