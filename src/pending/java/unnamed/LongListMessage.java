/*
 * Lite protobuf message holding an int campaign id with a presence bit and a repeated list of long
 * campaign ids. The static block registers a single default instance, which acts as the prototype
 * for builders. dynamicMethod answers the runtime's requests for new instances, builders and the
 * default instance. The id list starts as the empty list from emptyLongList() and is replaced by a
 * mutable copy before the first additions.
 */
package unnamed;

import java.util.List;

public final class LongListMessage extends
        GeneratedMessageLite2 implements
        MessageLiteOrBuilder {
    static final LongListMessage DEFAULT_INSTANCE = new LongListMessage();
    /**
     * Bit 0 records whether campaignId was set, so a stored 0 can be told apart from an unset
     * value.
     */
    private int bitField0;
    private int campaignId;
    private IndexedValueSource campaignIds = emptyLongList();

    static {
        registerDefaultInstance(LongListMessage.class, DEFAULT_INSTANCE);
    }
    
    private LongListMessage() {
    }
    
    public static LongListMessageBuilder newBuilder() {
        return (LongListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    
    @Override
    protected final Object dynamicMethod(
                                             int method, Object arg0, Object arg1) {
        // The method code is shifted down by one before matching, and the case labels follow the
        // shifted value. Unmatched codes end in a NullPointerException from throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new LongListMessage();
            case 4:
                return new LongListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
    
    public final boolean hasCampaignId() {
        return ((bitField0 & 0x00000001) != 0);
    }
    
    public final int getCampaignId() {
        return campaignId;
    }
    
    public final List<Long> getCampaignIdsList() {
        return campaignIds;
    }
    
    public final int getCampaignIdsCount() {
        return campaignIds.size();
    }
    
    public final long getCampaignIds(int index) {
        return campaignIds.valueAt(index);
    }
    
    final void setCampaignId(int value) {
        bitField0 |= 0x00000001;
        campaignId = value;
    }
    
    final void addAllCampaignIds(
            Iterable<? extends Long> values) {
        IndexedValueSource indexedValueSource = campaignIds;
        // The current list may be unmodifiable, as the initial empty one can be, so it is copied
        // before anything is added.
        if (!indexedValueSource.isModifiable()) {
            campaignIds = mutableCopy(indexedValueSource);
        }
        AbstractMessageLite2.addAll(values, campaignIds);
    }
}
