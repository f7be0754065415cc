/*
 * A key-value entry owned by a SortedEntryMap. Entries order by their Comparable key, while equals
 * and hashCode compare both key and value, with null allowed for either. setValue first asks the
 * owner to confirm it is still mutable, then swaps in the new value and returns the old one.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

final class TreeEntry implements Map.Entry, Comparable {
    final SortedEntryMap owner;
    private final Comparable key;
    private Object value;

    TreeEntry(SortedEntryMap parent, Comparable key, Object value) {
        Objects.requireNonNull(parent);
        this.owner = parent;
        this.key = key;
        this.value = value;
    }

    private static final boolean objectsEqual(Object x, Object y) {
        if (x == null) {
            return y == null;
        }
        return x.equals(y);
    }

    @Override
    public final int compareTo(Object o) {
        // The cast fails unless the other object is a TreeEntry, and a null key on this entry
        // throws when compared.
        final Comparable anotherKey = ((TreeEntry) o).key;
        return key.compareTo(anotherKey);
    }

    public final Comparable getComparableKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || ((o instanceof Map.Entry) && objectsEqual(this.key, ((Map.Entry) o).getKey()) && objectsEqual(this.value, ((Map.Entry) o).getValue()));
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int keyHash = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // XOR of the two hashes, using 0 for a null; for example, a null key with a null value
        // gives 0.
        return keyHash ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        // the owning map rejects changes once it has been made immutable
        owner.assertMutableAccess();
        Object obj = this.value;
        this.value = value;
        return obj;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // The buffer is sized exactly for the key, the "=" and the value.
        return new StringBuilder(valueOf.length() + 1 + valueOf2.length()).append(valueOf).append("=").append(valueOf2).toString();
    }
}
