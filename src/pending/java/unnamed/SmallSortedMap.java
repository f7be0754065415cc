/*
 * Sorted map that keeps up to 16 entries in a key-ordered array and spills larger keys into a
 * TreeMap overflow, so every overflow key is greater than every array key. Lookups binary-search
 * the array first and then consult the overflow. Puts push the largest array entry out to the
 * overflow when the array is full, and removals pull the smallest overflow entry back in. Every
 * mutator calls assertMutable, and makeImmutable wraps the overflow maps read-only. Keys are cast
 * to Comparable before each lookup.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

class SmallSortedMap extends AbstractMap {
    /**
     * Allocated with 16 slots on the first new key. The first arraySize slots hold TreeEntry
     * objects sorted by key, and clear resets the array to null.
     */
    private Object[] entries;
    /**
     * Number of live slots in entries, from 0 to 16.
     */
    private int arraySize;
    private boolean immutable;
    private volatile EntrySetView entrySetCache;
    /**
     * Starts as the shared empty map and becomes a TreeMap on the first spill; it only gains
     * entries while the array is full.
     */
    private Map overflow;
    /**
     * Reverse-ordered view of the same TreeMap, assigned together with overflow in
     * getSortedOverflowMap.
     */
    private Map descendingOverflow;

    /**
     * No TreeMap exists until an entry first spills.
     */
    SmallSortedMap(byte[] unused) {
        this.overflow = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }

    /**
     * Example: with arraySize 16 and index 3, the 12 entries at 4..15 move to 3..14 and arraySize
     * becomes 15. The smallest overflow key then fills slot 15, restoring 16.
     */
    private final Object removeArrayEntryAt(int index) {
        assertMutable();
        Object value = ((TreeEntry) entries[index]).getValue();
        System.arraycopy(entries, index + 1, entries, index, (arraySize - index) - 1);
        arraySize--;
        if (!overflow.isEmpty()) {
            // Move the smallest overflow entry into the freed array slot
            Iterator it = getSortedOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            entries[arraySize] = new TreeEntry(this, (Comparable) entry.getKey(), entry.getValue());
            arraySize++;
            // Removing the entry through the iterator keeps it from being held in both tiers.
            it.remove();
        }
        return value;
    }

    // Returns the array index of the key, or -(insertion point + 1) if it is absent
    private final int findIndex(Comparable comparable) {
        // The last slot is checked first, so keys beyond the array return without a binary search.
        // With 5 entries and a larger key, high is 4 and the result is -6, meaning insertion point
        // 5.
        int high = arraySize - 1;
        if (high >= 0) {
            int compareTo = comparable.compareTo(((TreeEntry) entries[high]).getComparableKey());
            if (compareTo > 0) {
                return -(high + 2);
            }
            if (compareTo == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            // The midpoint sum cannot overflow because indexes never exceed 15.
            int mid = (low + high) / 2;
            int compareTo2 = comparable.compareTo(((TreeEntry) entries[mid]).getComparableKey());
            if (compareTo2 < 0) {
                high = mid - 1;
            } else if (compareTo2 <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        // Keys 10, 20, 30 with probe 25: the loop ends with low 2, giving -3, which putEntry
        // decodes as insert index 2.
        return -(low + 1);
    }

    /**
     * Once makeImmutable has run, every mutating path stops here.
     */
    private final void assertMutable() {
        if (this.immutable) {
            UnsupportedOperations.throwUnsupported();
        }
    }

    private final SortedMap getSortedOverflowMap() {
        assertMutable();
        // The shared empty map is replaced once; a non-empty overflow is already a TreeMap because
        // only this method creates the writable one.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMapValue = new TreeMap();
            this.overflow = treeMapValue;
            this.descendingOverflow = treeMapValue.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public void makeImmutable() {
        if (!this.immutable) {
            // Empty maps become the shared empty map, and non-empty ones are wrapped read-only.
            this.overflow = this.overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflow);
            this.descendingOverflow = this.descendingOverflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflow);
            this.immutable = true;
        }
    }

    public final boolean isImmutable() {
        return this.immutable;
    }

    public final int getArraySize() {
        return this.arraySize;
    }

    @Override
    public final void clear() {
        assertMutable();
        // Dropping the array rather than clearing its slots lets putEntry allocate 16 fresh slots
        // on next use.
        if (this.arraySize != 0) {
            this.entries = null;
            this.arraySize = 0;
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // The cast means a non-Comparable key raises ClassCastException instead of returning
        // false.
        Comparable comparable = (Comparable) key;
        return findIndex(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new EntrySetView(this, null);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z;
        if (this == other) {
            z = true;
        } else if (!(other instanceof SmallSortedMap)) {
            return super.equals(other);
        } else {
            SmallSortedMap smallSortedMap = (SmallSortedMap) other;
            int size = size();
            if (size != smallSortedMap.size()) {
                z = false;
            } else {
                int count = this.arraySize;
                // Equal sizes with different array counts fall back to a full entry-set
                // comparison.
                if (count != smallSortedMap.arraySize) {
                    z = entrySet().equals(smallSortedMap.entrySet());
                } else {
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            z = true;
                            break;
                        } else if (!getArrayEntryAt(index).equals(smallSortedMap.getArrayEntryAt(index))) {
                            z = false;
                            break;
                        } else {
                            index++;
                        }
                    }
                    // The overflows only need comparing when some entries live there, that is when
                    // size exceeds the array count.
                    if (z && count != size) {
                        z = this.overflow.equals(smallSortedMap.overflow);
                    }
                }
            }
        }
        return z;
    }

    public final Map.Entry getArrayEntryAt(int index) {
        // Negative indexes pass this check and fail on the array access itself.
        if (index < this.arraySize) {
            return (TreeEntry) entries[index];
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return ((TreeEntry) entries[findIndex]).getValue();
        }
        return this.overflow.get(comparable);
    }

    public final Iterable getOverflowEntries() {
        // Returns an empty set when nothing has spilled, so callers can iterate without forcing a
        // TreeMap into existence.
        return this.overflow.isEmpty() ? Collections.emptySet() : this.overflow.entrySet();
    }

    @Override
    public final int hashCode() {
        // Sums the array entries' hashes and adds the overflow's hash, which for a Map is itself
        // the sum of its entry hashes.
        int count = this.arraySize;
        int hash = 0;
        for (int index = 0; index < count; index++) {
            hash += entries[index].hashCode();
        }
        return this.overflow.size() > 0 ? hash + this.overflow.hashCode() : hash;
    }

    /**
     * Returns the previous value for an existing key and null for a new one.
     */
    public final Object putEntry(Comparable comparable, Object value) {
        assertMutable();
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return ((TreeEntry) entries[findIndex]).setValue(value);
        }
        assertMutable();
        if (this.entries == null) {
            this.entries = new Object[16];
        }
        int insertIndex = -(findIndex + 1);
        // An insertion point of 16 means the key sorts after all 16 array entries, so it goes
        // straight to the overflow.
        if (insertIndex >= 16) {
            return getSortedOverflowMap().put(comparable, value);
        }
        // A full array evicts its largest entry to the overflow before shifting. For example,
        // inserting at index 3 into 16 entries moves entry 15 out, then shifts 3..14 to 4..15.
        if (this.arraySize == 16) {
            TreeEntry treeEntry = (TreeEntry) entries[15];
            this.arraySize--;
            getSortedOverflowMap().put(treeEntry.getComparableKey(), treeEntry.getValue());
        }
        // A fixed count of 15 - insertIndex works because the array always has 16 slots and at
        // most 15 live entries at this point.
        System.arraycopy(entries, insertIndex, entries, insertIndex + 1, 15 - insertIndex);
        entries[insertIndex] = new TreeEntry(this, comparable, value);
        this.arraySize++;
        return null;
    }

    /**
     * These package-level hooks give the entry views the removal path, the mutability check and
     * the raw storage, all returned directly.
     */
    final Object removeArrayEntry(int index) {
        return removeArrayEntryAt(index);
    }

    final void assertMutableAccess() {
        assertMutable();
    }

    final Object[] getEntryArray() {
        return this.entries;
    }

    final int getArrayCount() {
        return this.arraySize;
    }

    final Map getOverflowMap() {
        return this.overflow;
    }

    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object key) {
        // Mutability is checked before searching, so an immutable map rejects even removals of
        // absent keys.
        assertMutable();
        Comparable comparable = (Comparable) key;
        int findIndex = findIndex(comparable);
        if (findIndex >= 0) {
            return removeArrayEntryAt(findIndex);
        }
        // Short-circuits when nothing has spilled.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override
    public final int size() {
        // Counts both tiers; the overflow only holds entries while the array is full.
        return this.arraySize + this.overflow.size();
    }
}
