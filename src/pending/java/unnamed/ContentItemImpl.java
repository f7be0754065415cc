/*
 * Immutable ContentItem holding a row id, an owner and a payload, with value equality, hashing and
 * toString over all three.
 */
package unnamed;

final class ContentItemImpl extends ContentItem {
    private final long rowId;
    private final ContentOwner transportContext;
    private final MapBackedConfig event;

    ContentItemImpl(long rowId, ContentOwner transportContext, MapBackedConfig event) {
        this.rowId = rowId;
        // Construction fails if the owner or the payload is null, so both getters always return
        // non-null values.
        if (transportContext != null) {
            this.transportContext = transportContext;
            if (event != null) {
                this.event = event;
            } else {
                Preconditions5.throwNull("Null event");
                throw null;
            }
        } else {
            Preconditions5.throwNull("Null transportContext");
            throw null;
        }
    }

    @Override
    public MapBackedConfig getPayload() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.rowId;
    }

    @Override
    public ContentOwner getOwner() {
        return this.transportContext;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ContentItem compares equal when its getters return the same id, owner and payload,
        // not only instances of this class.
        if (o instanceof ContentItem) {
            ContentItem that = (ContentItem) o;
            return this.rowId == that.getId() && this.transportContext.equals(that.getOwner()) && this.event.equals(that.getPayload());
        }
        return false;
    }

    public int hashCode() {
        // The 64-bit id is folded by XORing its two halves, then each field is mixed in with
        // 1000003; e.g. id 1 folds to 1, and 1 ^ 1000003 = 1000002 before the first multiply.
        long j = this.rowId;
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    public String toString() {
        return "PersistedEvent{id=" + this.rowId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
