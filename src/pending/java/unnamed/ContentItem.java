/*
 * Abstract item with an id, an owner and a payload config; create builds a ContentItemImpl from
 * those three values.
 */
package unnamed;

public abstract class ContentItem {
    public abstract MapBackedConfig getPayload();

    public abstract long getId();

    public abstract ContentOwner getOwner();

    public static ContentItem create(long id, ContentOwner owner, MapBackedConfig payload) {
        return new ContentItemImpl(id, owner, payload);
    }
}
