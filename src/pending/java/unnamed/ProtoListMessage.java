/*
 * Lite protobuf message with name, title, timestamp, ratio and weight scalars plus a repeated list
 * of nested messages of its own type. Each scalar has one presence bit in bitField0_; setters set
 * that bit, and clear methods unset it and restore the default value. The item list starts as the
 * list from emptyProtobufList and is replaced by a modifiable copy before the first write.
 * clearItems puts an empty list back.
 */
package unnamed;

import java.util.List;

public final class ProtoListMessage extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
    static final ProtoListMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private ProtobufList items_;
    private String name_;
    private float ratio_;
    private String title_;
    private long timestamp_;
    private double weight_;

    static {
        DEFAULT_INSTANCE = new ProtoListMessage();
        registerDefaultInstance(ProtoListMessage.class, DEFAULT_INSTANCE);
    }

    private ProtoListMessage() {
        this.name_ = "";
        this.title_ = "";
        this.items_ = GeneratedMessageLite2.emptyProtobufList();
    }

    // Replaces the shared immutable list with a modifiable copy before changes.
    private final void ensureItemsMutable() {
        // This is checked on every add; only a list that reports itself unmodifiable is copied, so
        // later adds keep writing to the same copy.
        ProtobufList items = this.items_;
        if (!items.isModifiable()) {
            this.items_ = GeneratedMessageLite2.mutableCopy(items);
        }
    }

    // Dispatches the lite message runtime's operation codes.
    @Override
    protected final Object dispatchProto(int op, Object arg1, Object arg2) {
        // Same op layout as the other lite messages: op 1 returns 1, and ops 3 to 6 give schema
        // info, a new message, a ProtoItemBuilder and the default instance. Any other code throws
        // NullPointerException through throw null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ProtoListMessage.class});
            case 3:
                return new ProtoListMessage();
            case 4:
                return new ProtoItemBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasName() {
        return (this.bitField0_ & 1) != 0;
    }

    public final String getName() {
        return this.name_;
    }

    final void setName(String value) {
        // getClass() rejects null with NullPointerException before bit 1 or the field is touched.
        value.getClass();
        this.bitField0_ |= 1;
        this.name_ = value;
    }

    public final boolean hasTitle() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getTitle() {
        return this.title_;
    }

    final void setTitle(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.title_ = value;
    }

    final void clearTitle() {
        // -3 is ~2 in two's complement, so only the title presence bit is cleared; title_ then
        // takes the default instance's value.
        this.bitField0_ &= -3;
        this.title_ = DEFAULT_INSTANCE.title_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 4) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    final void setTimestamp(long value) {
        this.bitField0_ |= 4;
        this.timestamp_ = value;
    }

    final void clearTimestamp() {
        // -5 is ~4, so only the timestamp bit is cleared.
        this.bitField0_ &= -5;
        this.timestamp_ = 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 8) != 0;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final boolean hasWeight() {
        return (this.bitField0_ & 16) != 0;
    }

    public final double getWeight() {
        return this.weight_;
    }

    final void setWeight(double value) {
        this.bitField0_ |= 16;
        this.weight_ = value;
    }

    final void clearWeight() {
        // -17 is ~16, so only the weight bit is cleared.
        this.bitField0_ &= -17;
        this.weight_ = 0;
    }

    public final List getItemsList() {
        // This returns the field itself, not a copy. A later ensureItemsMutable or clearItems
        // replaces the field, so a reference held from here stops reflecting the message.
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    final void addItems(ProtoListMessage value) {
        value.getClass();
        // Making the list mutable before adding keeps any unmodifiable list from being written to.
        ensureItemsMutable();
        this.items_.add(value);
    }

    final void addAllItems(Iterable iterable) {
        ensureItemsMutable();
        ProtoCollections.addAll(iterable, this.items_);
    }

    final void clearItems() {
        // The list is replaced without touching bitField0_, because the repeated field has no
        // presence bit.
        this.items_ = GeneratedMessageLite2.emptyProtobufList();
    }

    public static ProtoItemBuilder newBuilder() {
        // The result is cast to ProtoItemBuilder, the same type that dispatchProto creates for
        // builders.
        return (ProtoItemBuilder) DEFAULT_INSTANCE.createBuilder();
    }

}
