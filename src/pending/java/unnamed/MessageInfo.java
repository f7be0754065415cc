package unnamed;

import java.io.IOException;

/**
 * Abstract interface implemented by Protocol Message objects.
 *
 */
public interface MessageInfo extends MessageInfoOrBuilder {

    MessageInfoParser<? extends MessageInfo> getParserForType();

    /**
     * Serializes the message and writes it to {@code output}.
     */
    void writeTo(CodedOutput output)
            throws IOException;

    /**
     * Gets the number of bytes required to encode this message.
     */
    int getSerializedSize();

    /**
     * Constructs a new builder for this type of message.
     */
    MessageInfo.ProtoMessageBuilder newBuilderForType();

    /**
     * Unlike newBuilderForType(), which starts empty, this builder starts from this message's
     * field values.
     */
    MessageInfo.ProtoMessageBuilder toBuilder();

    /**
     * Serializes the message to a {@link RawElement}.
     */
    RawElement toByteString();

    interface ProtoMessageBuilder extends MessageInfoOrBuilder, Cloneable {

        MessageInfo.ProtoMessageBuilder mergeFromMessage(MessageInfo message);

        MessageInfo.ProtoMessageBuilder mergeFrom(CodedInput input,
                                                  ExtensionLookup extensionRegistry) throws IOException;

        MessageInfo build();

        /**
         * In protobuf, build() rejects a message missing required fields, while buildPartial()
         * returns it anyway.
         */
        MessageInfo buildPartial();

    }
}
