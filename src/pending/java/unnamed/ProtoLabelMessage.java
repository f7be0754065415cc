/*
 * Lite protobuf message holding a label string plus enabled, active and level values, each with a
 * presence bit in bitField0_. The runtime obtains instances, builders and schema info through
 * dispatchProto. The static block registers the default instance that case 5 returns.
 */
package unnamed;

public final class ProtoLabelMessage extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
    static final ProtoLabelMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private boolean isActive_;
    private int level_;
    private String label_ = "";

    static {
        DEFAULT_INSTANCE = new ProtoLabelMessage();
        registerDefaultInstance(ProtoLabelMessage.class, DEFAULT_INSTANCE);
    }

    private ProtoLabelMessage() {
    }

    // Dispatches the lite message runtime's operation codes.
    @Override
    protected final Object dispatchProto(int op, Object arg1, Object arg2) {
        // Op codes are shifted down by one: op 1 returns 1, and ops 3 to 6 return schema info, a
        // new message, a builder and the default instance. Op 2 and any other code reach throw
        // null, which throws NullPointerException.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoLabelMessage();
            case 4:
                return new ProtoLabelBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    final void setLabel(String value) {
        // getClass() throws NullPointerException on a null value before bit 1 is set or the field
        // changes.
        value.getClass();
        this.bitField0_ |= 1;
        this.label_ = value;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean isActive() {
        return this.isActive_;
    }

    public final int getLevel() {
        return this.level_;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasActive() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasLevel() {
        return (this.bitField0_ & 8) != 0;
    }
}
