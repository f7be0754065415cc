/*
 * Builder over a ProtoMessageImpl instance, exposing a list of ProtoListMessage items plus type
 * URL, seconds, nanos and timeout fields. Every setter and list mutator calls copyOnWrite before
 * changing the instance and returns this for chaining. Getters read the instance directly without
 * copying. Item builders are built at the moment they are passed in.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ProtoMessageBuilder extends AbstractProtoMessage implements ProtoMessageOrBuilder {
    // Not meant to be called.
    private ProtoMessageBuilder() {
        super(null);
        // Throwing null raises a NullPointerException, so only the package-private constructor can
        // create a builder.
        throw null;
    }

    ProtoMessageBuilder(byte[] bArr) {
        // The byte array is ignored; the builder always starts from
        // ProtoMessageImpl.DEFAULT_INSTANCE.
        super(ProtoMessageImpl.DEFAULT_INSTANCE);
    }

    public final ProtoMessageBuilder addAllItems(Iterable iterable) {
        // copyOnWrite runs before the instance is touched, the same order every mutator below
        // keeps.
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).addAllItems(iterable);
        return this;
    }

    public final ProtoMessageBuilder clearItems() {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).clearItems();
        return this;
    }

    public final ProtoMessageBuilder removeItem(int i) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).removeItem(i);
        return this;
    }

    public final String getTypeUrl() {
        // Reads need no copyOnWrite because they leave the instance unchanged.
        return ((ProtoMessageImpl) this.instance).getTypeUrl();
    }

    public final ProtoMessageBuilder setTypeUrl(String str) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setTypeUrl(str);
        return this;
    }

    public final boolean hasValue() {
        return ((ProtoMessageImpl) this.instance).hasValue();
    }

    public final long getSeconds() {
        return ((ProtoMessageImpl) this.instance).getSeconds();
    }

    public final ProtoMessageBuilder setSeconds(long j) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setSeconds(j);
        return this;
    }

    public final long getNanos() {
        return ((ProtoMessageImpl) this.instance).getNanos();
    }

    public final ProtoMessageBuilder setNanos(long j) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setNanos(j);
        return this;
    }

    public final ProtoMessageBuilder setTimeoutMillis(long j) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setTimeoutMillis(j);
        return this;
    }

    public final List getItemsList() {
        // Callers get a read-only view of the items, so changes must go through the builder's item
        // methods.
        return Collections.unmodifiableList(((ProtoMessageImpl) this.instance).getItemsList());
    }

    public final int getItemsCount() {
        return ((ProtoMessageImpl) this.instance).getItemsCount();
    }

    public final ProtoListMessage getItem(int i) {
        // Reads the item at the given index from the instance.
        return ((ProtoMessageImpl) this.instance).getItems(i);
    }

    public final ProtoMessageBuilder setItem(int i, ProtoListMessage protoListMessage) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setItem(i, protoListMessage);
        return this;
    }

    public final ProtoMessageBuilder setItemBuilder(int i, ProtoItemBuilder protoItemBuilder) {
        // The item builder is built here, and the resulting message replaces the item at index i.
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).setItem(i, (ProtoListMessage) protoItemBuilder.build());
        return this;
    }

    public final ProtoMessageBuilder addItem(ProtoListMessage protoListMessage) {
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).addItem(protoListMessage);
        return this;
    }

    public final ProtoMessageBuilder addItemBuilder(ProtoItemBuilder protoItemBuilder) {
        // Like addItem, but builds the given item builder first and appends its result.
        copyOnWrite();
        ((ProtoMessageImpl) this.instance).addItem((ProtoListMessage) protoItemBuilder.build());
        return this;
    }
}
