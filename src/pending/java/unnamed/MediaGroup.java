/*
 * Immutable pair of a name and a list of MediaEntry items, assembled through its Builder. EMPTY is
 * a group with an empty name and no items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaGroup {
    private static final MediaGroup EMPTY = builder().build();
    private final String name;
    private final List<MediaEntry> items;

    public static Builder builder() {
        return new Builder();
    }

    MediaGroup(String str, List<MediaEntry> list) {
        this.name = str;
        this.items = list;
    }

    public List<MediaEntry> getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }

    public static final class Builder {
        private List<MediaEntry> items;
        private String name;

        Builder() {
            // These defaults give an empty name and an empty mutable list when the setters are not
            // called.
            this.name = "";
            this.items = new ArrayList();
        }

        public MediaGroup build() {
            // Collections.unmodifiableList is a read-only view, so later changes to a list given
            // to setItems still show through getItems.
            return new MediaGroup(this.name, Collections.unmodifiableList(this.items));
        }

        public Builder setItems(List<MediaEntry> list) {
            this.items = list;
            return this;
        }

        public Builder setName(String str) {
            this.name = str;
            return this;
        }
    }
}
