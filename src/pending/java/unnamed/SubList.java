/*
 * Read-only window of length elements over another ImmutableList2, starting offset elements into
 * it and sharing the parent's backing array.
 */
package unnamed;

import java.util.Objects;

final class SubList extends ImmutableList2 {
    final ImmutableList2 delegate;

    final transient int offset;

    final transient int length;

    /**
     * Only the parent is checked; offset and length are stored as given.
     */
    SubList(ImmutableList2 parent, int offset, int length) {
        Objects.requireNonNull(parent);
        this.delegate = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    final Object[] internalArray() {
        return delegate.internalArray();
    }

    @Override
    final int getOffset() {
        // Offsets are absolute within the shared array: with a parent offset of 2 and this offset
        // of 3, getOffset is 5 and, for length 4, getEnd is 9.
        return delegate.getOffset() + offset;
    }

    @Override
    final int getEnd() {
        return delegate.getOffset() + offset + length;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkIndex(index, length, "index");
        // The index is checked against this window's length before shifting, so get(1) reads the
        // parent's element at 1 + offset.
        return delegate.get(index + offset);
    }

    @Override
    public final ImmutableList2 subList(int fromIndex, int toIndex) {
        Preconditions.checkRange(fromIndex, toIndex, length);
        // Bounds are checked against this window, then the parent builds the sublist with both
        // bounds shifted by offset.
        return delegate.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return length;
    }


}
