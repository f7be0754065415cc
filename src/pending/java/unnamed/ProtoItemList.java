/*
 * Message holding a list of ProtoItem entries plus name and title strings, with the presence of
 * each string tracked in bit flags. Reads go straight to the fields. The package-private mutators
 * copy the item list before the first write if it is not modifiable, and set a bit whenever a
 * string is stored. The default instance registered in the static block backs both builder
 * factories.
 */
package unnamed;

import java.util.List;

public final class ProtoItemList extends GeneratedMessageLite2 implements MessageLiteOrBuilder {
    static final ProtoItemList DEFAULT_INSTANCE = new ProtoItemList();
    /**
     * Bit 0 marks name as set and bit 1 marks title; setName and setTitle set them and nothing
     * here clears them.
     */
    private int bitField;
    private int bitField2;
    /**
     * Starts as an empty list from emptyProtobufList; ensureItemsMutable swaps in a mutable copy
     * before the first change.
     */
    private ProtoList items = GeneratedMessageLite2.emptyProtobufList();
    private String name = "";
    private String title = "";

    private ProtoItemList() {
    }

    static {
        GeneratedMessageLite2.registerDefaultInstance(ProtoItemList.class, DEFAULT_INSTANCE);
    }

    public static ItemListBuilder2 newBuilder() {
        return (ItemListBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Starts from a builder on the default instance and merges file into it, so the result begins
     * with file's contents.
     */
    public static ItemListBuilder2 newBuilderFrom(ProtoItemList file) {
        ProtoMessageBuilder messageBuilder = DEFAULT_INSTANCE.createBuilder();
        messageBuilder.mergeFrom(file);
        return (ItemListBuilder2) messageBuilder;
    }

    /**
     * Copy-on-write: an unmodifiable list, such as the initial empty one, is replaced by a mutable
     * copy before any set or add reaches it.
     */
    private final void ensureItemsMutable() {
        ProtoList protoList = items;
        if (!protoList.isModifiable()) {
            this.items = GeneratedMessageLite2.mutableCopy(protoList);
        }
    }

    // Dispatches the generated-message operations selected by index.
    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method 1 gives (byte) 1, 3 the message info, 4 a new empty message, 5 a new builder and
        // 6 the default instance; 2 and any other value reach throw null, which raises
        // NullPointerException.
        int switchingCoefficient = method - 1;
        if (switchingCoefficient != 0) {
            if (switchingCoefficient != 2) {
                if (switchingCoefficient != 3) {
                    if (switchingCoefficient != 4) {
                        if (switchingCoefficient != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ItemListBuilder2(null);
                }
                return new ProtoItemList();
            }
            Object[] infoFields = {"", "", ProtoItem.class, "", "", "", ZeroOrOneChecker.INSTANCE};
            return GeneratedMessageLite2.newMessageInfo(DEFAULT_INSTANCE, "", infoFields);
        }
        return (byte) 1;
    }

    public final List getItemList() {
        return items;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final ProtoItem getItem(int index) {
        return (ProtoItem) items.get(index);
    }

    public final boolean hasName() {
        return (bitField & 1) != 0;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasTitle() {
        return (bitField & 2) != 0;
    }

    public final String getTitle() {
        return title;
    }

    final void setItem(int index, ProtoItem protoItem) {
        // Calling getClass throws NullPointerException for a null item before the list is touched.
        protoItem.getClass();
        this.ensureItemsMutable();
        this.items.set(index, protoItem);
    }

    final void addItem(ProtoItem protoItem) {
        protoItem.getClass();
        this.ensureItemsMutable();
        this.items.add(protoItem);
    }

    final void addAllItems(Iterable iterable) {
        this.ensureItemsMutable();
        ProtoUtil.addAll(iterable, this.items);
    }

    /**
     * Replaces the list rather than clearing it in place, so a list handed out earlier by
     * getItemList keeps its entries.
     */
    final void clearItems() {
        this.items = GeneratedMessageLite2.emptyProtobufList();
    }

    final void setName(String name) {
        name.getClass();
        this.bitField |= 1;
        this.name = name;
    }

    final void setTitle(String title) {
        title.getClass();
        this.bitField |= 2;
        this.title = title;
    }
}
