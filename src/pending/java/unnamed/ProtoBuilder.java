/*
 * Builder for ProtoModeSettings, starting from its default instance; after ensureMutable, setSize
 * stores its value as the mode and setOffset stores it as the channel.
 */
package unnamed;

public final class ProtoBuilder
    extends AbstractProtoMessage
    implements  MessageLiteOrBuilder {

    ProtoBuilder(byte[] unused) {
        super(ProtoModeSettings.DEFAULT_INSTANCE);
    }

    public final ProtoBuilder setSize(final int value) {
        ensureMutable();
        ((ProtoModeSettings) instance).setModeValue(value);
        return this;
    }

    public final ProtoBuilder setOffset(final int value) {
        ensureMutable();
        ((ProtoModeSettings) instance).setChannelValue(value);
        return this;
    }

    /**
     * This constructor always ends in throw null, so builders come only from the byte-array
     * constructor.
     */
    private ProtoBuilder() {
        super(null);
        throw null;
    }
}
