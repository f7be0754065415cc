/*
 * Set of objects stored in one array with open addressing and linear probing, where a null slot
 * marks an empty place. An index is the mixed hashCode masked to the table size, and probing steps
 * forward with wraparound. add doubles the table once size reaches threshold. remove shifts later
 * entries back into the gap instead of leaving markers, so probe chains stay unbroken.
 */
package unnamed;

public final class ObjectOpenHashSet<T> {

    
    int size;


    
    final float loadFactor;


    
    int mask;


    
    int threshold;
    

    
    T[] table;


    
    
    
    public ObjectOpenHashSet() {
        // Capacity 16 with load factor 0.75 gives threshold 12, so the twelfth add triggers a
        // resize to 32 slots with threshold 24.
        this(16, 0.75F);
    }


    
    
    
    
    
    public ObjectOpenHashSet(final int expectedCapacity, final float loadFactor) {
        this.loadFactor = loadFactor;
        int capacity = HashSizing.powerOfTwoAtLeast(expectedCapacity);
        // mask serves as the bitmask for every index computation, keeping indices below the
        // capacity from HashSizing.
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * loadFactor);
        this.table = (T[]) new Object[capacity];
    }


    
    static int hash(int element) {

        // Multiplies by a fixed odd constant and folds the high 16 bits into the low ones, so
        // masking with a small mask still depends on the whole hashCode.
        int h = element * 0x9E3779B9;

        return h ^ (h >>> 16);
    }


    public boolean add(final T item) {

        T cur;

        final T[] table = this.table;
        final int mask = this.mask;

        // The item must be non-null, since its hashCode is needed for the start slot.
        int index = hash(item.hashCode()) & mask;

        // if the place at that hash is free, we're done
        if (null != (cur = table[index])) {

            // return false if the element was in the set
            if (cur.equals(item)) {
                return false;
            }

            // search for a spot to put the new item
            while (null != (cur = table[index = (index + 1) & mask])) {

                // unless it is contained
                if (cur.equals(item)) {
                    return false;
                }
            }
        }

        // we found a free spot: set!
        table[index] = item;

        // resize if needed
        if (++size >= threshold) {
            resize();
        }

        return true;
    }

    /**
     * Returns the backing array itself, so its length is the capacity and empty slots appear as
     * null.
     */
    public Object[] toArray() {
        return table;
    }

    void resize() {
        // save the old stuff
        final T[] table = this.table;
        int oldCapacity = table.length;
        final int newCapacity = oldCapacity << 1;
        final int newMask = newCapacity - 1;
        final Object[] newTable = new Object[newCapacity];

        T element;
        int index;
        int size = this.size;

        // Walks the old table downward from the end, skipping nulls, until size elements are
        // moved. Each is reinserted by linear probing in the doubled table under the new mask.
        while (size-- != 0) {
            while((element = table[--oldCapacity]) == null);

            if (null != newTable[index = (hash( element.hashCode()) & newMask)]) {
                while (null != newTable[index = ((index + 1) & newMask)]);
            }
            newTable[index] = table[oldCapacity];
        }

        // set the vars
        this.mask = newMask;
        this.threshold = (int) (newCapacity * loadFactor);
        this.table = (T[]) newTable;
    }

    public boolean remove(final T item) {
        final T[] table = this.table;
        final int mask = this.mask;

        int index = hash(item.hashCode()) & mask;
        T cur = table[index];

        if (null != cur) {
            if (cur.equals(item)) {
                return shiftAfterRemove(index, table, mask);
            }

            do {
                cur = table[index = ((index + 1) & mask)];
                if (null == cur) {
                    return false;
                }
            } while (!cur.equals(item));

            return shiftAfterRemove(index, table, mask);
        }

        return false;
    }

    /**
     * Fills the gap at removeIndex by scanning forward. An element may move back only if its home
     * slot does not lie cyclically in (removeIndex, shiftIndex], else it would become unreachable.
     * The vacated slot becomes the new gap, and the first null found ends the chain.
     */
    boolean shiftAfterRemove(int removeIndex, T[] table, int mask) {
        --this.size;

        for (;;) {
            int shiftIndex = removeIndex + 1;
            for (;;) {
                shiftIndex &= mask;
                T shiftElement = table[shiftIndex];

                if (null == shiftElement) {
                    table[removeIndex] = null;
                    return true;
                }
                final int slot = hash((shiftElement).hashCode()) & mask;
                // Example with mask 7 and gap 3: an element at 4 whose home is 3 moves to 3, while
                // one whose home is 4 stays and scanning continues.
                if (
                        removeIndex <= shiftIndex
                        ? removeIndex >= slot || slot > shiftIndex
                        : removeIndex >= slot && slot > shiftIndex
                        ) {

                    table[removeIndex] = shiftElement;
                    removeIndex = shiftIndex;
                    break;
                }
                // else keep scanning at the next index
                shiftIndex++;
            }
        }
    }
}
