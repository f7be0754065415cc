/*
 * An immutable list over an array in which only the first count slots count as elements. Every
 * access (size, get, copyInto) is bounded by count, and the array offset is always 0; EMPTY is one
 * shared zero-length instance.
 */
package unnamed;

import java.util.Objects;

@SuppressWarnings("serial")
final class ImmutableArrayList extends ImmutableList2 {
    static final ImmutableList2 EMPTY = new ImmutableArrayList(new Object[0], 0);

    final transient Object[] elements;
    private final transient int count;

    /**
     * Stores the array reference as is, so later writes to that array would show through the list.
     */
    ImmutableArrayList(Object[] object, int i) {
        this.elements = object;
        this.count = i;

    }

    @Override
    final Object[] getElements() {
        return this.elements;
    }

    @Override
    final int getArrayOffset() {
        return 0;
    }

    @Override
    final int getCount() {
        return this.count;
    }

    @Override
    final int copyInto(Object[] objArr, int i) {
        // Copies only the first count slots into objArr starting at index i and returns the next
        // free index there.
        System.arraycopy(this.elements, 0, objArr, i, this.count);
        return i + this.count;
    }

    @Override
    public final Object get(int i) {
        // Indexes are checked against count rather than the array length, and a null slot throws
        // from requireNonNull.
        IndexChecks.checkElementIndex(i, this.count, "index");
        return Objects.requireNonNull(this.elements[i]);
    }

    @Override
    public final int size() {
        return this.count;
    }

}
