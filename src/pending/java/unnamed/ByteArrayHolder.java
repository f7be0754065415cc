/*
 * Proto message type whose constructor passes the shared default instance to its superclass.
 */
package unnamed;

public final class ByteArrayHolder extends AbstractProtoMessage implements MessageLiteOrBuilder {

  ByteArrayHolder(byte[] bytes) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }
}
