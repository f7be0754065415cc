/*
 * A protobuf-lite style message with two string fields that start empty and a bit field for
 * presence. A single default instance is created and registered with GeneratedMessageLite2 when
 * the class loads. The private constructor leaves instances to dispatchMethod and the builder, and
 * dispatchMethod answers framework requests by number.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
    static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    /**
     * Presence bits for the fields; nothing shown here changes them.
     */
    private int bitField0_;
    private String first_ = "";
    private String second_ = "";

    static {
        GeneratedMessageLite2.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    private ProtoMessage() {
    }

    @Override
    protected final Object dispatchMethod(int method, Object arg0, Object arg1) {
        // After the shift, method 1 gives byte 1, 3 gives message info built from the default
        // instance, 4 a new instance, 5 a new builder and 6 the default instance.
        int i = method - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] objArr = {"", "", ""};
            return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (i == 3) {
            return new ProtoMessage();
        } else {
            if (i == 4) {
                return new ProtoMessageBuilder(null);
            }
            if (i != 5) {
                // Every other method number, including 2, ends here; throwing null raises a
                // NullPointerException.
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
    }
}
