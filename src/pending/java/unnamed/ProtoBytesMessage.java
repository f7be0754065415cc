/*
 * Builder that starts from ProtoMessage3's default instance.
 */
package unnamed;

public final class ProtoBytesMessage extends ProtoMessageBuilder implements MessageLiteOrBuilder {
    ProtoBytesMessage(byte[] bytes) {
        super(ProtoMessage3.DEFAULT_INSTANCE);
    }
}
