/*
 * Immutable list backed by an array in which only the first size slots count as elements; EMPTY
 * uses a zero-length array.
 */
package unnamed;

import java.util.Objects;

class RegularImmutableList<E> extends ImmutableList<E> {
    static final ImmutableList<Object> EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] array;
    private final transient int size;

    RegularImmutableList(Object[] objArr, int i) {
        this.array = objArr;
        this.size = i;
    }

    @Override
    int copyIntoArray(Object[] objArr, int i) {
        // Copies the size elements into objArr starting at offset i and returns the next free
        // index; with size 3 and i 2 it returns 5.
        System.arraycopy(this.array, 0, objArr, i, this.size);
        return i + this.size;
    }

    @Override
    Object[] internalArray() {
        return this.array;
    }

    @Override
    int internalArrayEnd() {
        return this.size;
    }

    @Override
    public E get(int i) {
        // The index is checked against size rather than the array length, and
        // Objects.requireNonNull throws on a null slot.
        Preconditions2.checkElementIndex(i, this.size);
        E e = (E) this.array[i];
        Objects.requireNonNull(e);
        return e;
    }

    @Override
    int internalArrayStart() {
        return 0;
    }

    @Override
    boolean isPartialView() {
        return false;
    }

    @Override
    public int size() {
        return this.size;
    }
}
