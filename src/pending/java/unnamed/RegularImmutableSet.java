/*
 * An immutable hash set that keeps its elements in an array for iteration, copying and list views,
 * and in a separate open-addressed table for membership tests. The hash code is precomputed and
 * returned directly, and the shared EMPTY instance uses empty arrays.
 */
package unnamed;

final class RegularImmutableSet<E> extends ImmutableSet<E> {
    private static final Object[] EMPTY_ARRAY = new Object[0];
    static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<>(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    final transient Object[] elements;
    private final transient int elementsHash;
    final transient Object[] table;
    private final transient int tableMask;
    private final transient int size;

    RegularImmutableSet(Object[] elements, int elementsHash, Object[] table, int tableMask, int size) {
        this.elements = elements;
        this.elementsHash = elementsHash;
        this.table = table;
        this.tableMask = tableMask;
        this.size = size;
    }

    @Override
    public boolean contains(Object target) {
        Object[] table = this.table;
        // Null is never an element, and the empty-table check also keeps EMPTY from indexing a
        // zero-length array.
        if (target == null || table.length == 0) {
            return false;
        }
        int index = HashUtil.smearedHash(target);
        // Linear probing starts at the masked smeared hash and steps one slot at a time, wrapping
        // through the mask, until it reaches a match or an empty slot, so the table needs at least
        // one null slot. Example with tableMask 7: hash 13 tries slot 5, then 6 and 7, then 8 & 7
        // = 0.
        while (true) {
            int slot = this.tableMask & index;
            Object candidate = table[slot];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(target)) {
                return true;
            }
            index = slot + 1;
        }
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
        System.arraycopy(this.elements, 0, dst, offset, this.size);
        // Returns the next free index in dst. For example, size 3 at offset 2 fills dst[2..4] and
        // returns 5.
        return this.size + offset;
    }

    @Override
    Object[] internalArray() {
        return this.elements;
    }

    @Override
    int internalLength() {
        return this.size;
    }

    @Override
    int internalArrayStart() {
        return 0;
    }

    @Override
    public int hashCode() {
        return this.elementsHash;
    }

    @Override
    boolean isPartialView() {
        return false;
    }

    @Override
    public Iterator2<E> iterator() {
        return asList().iterator();
    }

    @Override
    ImmutableList<E> createAsList() {
        return ImmutableList.ofArrayRange(this.elements, this.size);
    }

    @Override
    boolean isHashCodeFast() {
        return true;
    }

    @Override
    public int size() {
        return this.size;
    }
}
