/*
 * Builds a ProtoItemList message around the wrapped instance. Each mutator calls ensureMutable
 * before changing the instance and returns this for chaining, while getters read the instance
 * directly. Items are stored by building a MessageBuilder into a ProtoItem.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemListBuilder2 extends AbstractProtoMessage
        implements ule {
    /**
     * The byte-array argument is ignored; the builder always starts from
     * ProtoItemList.DEFAULT_INSTANCE.
     */
    ItemListBuilder2(byte[] unused) {
        super(ProtoItemList.DEFAULT_INSTANCE);
    }

    public final String getName() {
        return ((ProtoItemList) this.instance).getName();
    }

    public final ItemListBuilder2 setName(String name) {
        this.ensureMutable();
        ((ProtoItemList) this.instance).setName(name);
        return this;
    }

    /**
     * The description text is written into the message's title field.
     */
    public final ItemListBuilder2 setDescription(String desc) {
        this.ensureMutable();
        ((ProtoItemList) this.instance).setTitle(desc);
        return this;
    }

    public final List getItemsList() {
        // Callers get a read-only view; changes go through the item mutators.
        return Collections.unmodifiableList(((ProtoItemList) this.instance).getItemList());
    }

    public final int getItemsCount() {
        return ((ProtoItemList) this.instance).getItemCount();
    }

    public final ProtoItem getItem(int index) {
        return ((ProtoItemList) this.instance).getItem(index);
    }

    public final ItemListBuilder2 setItem(int index, MessageBuilder value) {
        this.ensureMutable();
        ((ProtoItemList) this.instance).setItem(index, (ProtoItem) value.build());
        return this;
    }

    public final ItemListBuilder2 addItem(MessageBuilder value) {
        this.ensureMutable();
        ((ProtoItemList) this.instance).addItem((ProtoItem) value.build());
        return this;
    }

    public final ItemListBuilder2 addAllItems(Iterable items) {
        this.ensureMutable();
        ((ProtoItemList) this.instance).addAllItems(items);
        return this;
    }

    public final ItemListBuilder2 clearItems() {
        this.ensureMutable();
        ((ProtoItemList) this.instance).clearItems();
        return this;
    }

    /**
     * This constructor never completes because it always throws, so instances come only from the
     * byte-array constructor.
     */
    private ItemListBuilder2() {
        super(null);
        throw null;
    }
}
