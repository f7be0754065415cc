/*
 * Base for read-only collections: each mutator inherited from Collection throws
 * UnsupportedOperationException. Subclasses supply contains, iterator and isPartialView. toArray
 * fills arrays through copyIntoArray. If a subclass exposes a backing array via internalArray with
 * start and end bounds, toArray instead copies that range directly when a larger array is needed.
 * The nested builders grow an Object[] buffer with expandedCapacity and append elements, copying
 * in bulk from other immutable collections.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public abstract boolean contains(Object obj);

    abstract boolean isPartialView();

    @Override
    public abstract Iterator2<E> iterator();

    ImmutableCollection() {
    }

    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public ImmutableList<E> asImmutableList() {
        if (isEmpty()) {
            return ImmutableList.of();
        }
        return ImmutableList.asImmutableList(toArray());
    }

    /**
     * Null means there is no backing array. A subclass that returns an array must also override
     * internalArrayStart and internalArrayEnd, which otherwise throw.
     */
    Object[] internalArray() {
        return null;
    }

    int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        Checks.checkNotNull(tArr);
        int size = size();
        // A too-small array is replaced: it is copied from the backing range when one exists,
        // otherwise allocated at exactly size and filled by iteration. A larger array gets null
        // written just past the last element, as the Collection.toArray contract requires.
        if (tArr.length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return ArrayUtils.copyRange(internalArray, internalArrayStart(), internalArrayEnd(), tArr);
            }
            tArr = ObjectArrays.newArray(tArr, size);
        } else if (tArr.length > size) {
            tArr[size] = null;
        }
        copyIntoArray(tArr, 0);
        return tArr;
    }

    @Override
    public final Object[] toArray() {
        // With the shared zero-length array, a non-empty collection always gets a new array. An
        // empty collection returns the shared empty array itself.
        return toArray(EMPTY_ARRAY);
    }

    /**
     * Writes elements starting at index i and returns the index after the last one written, so the
     * caller must leave room for size() elements.
     */
    int copyIntoArray(Object[] objArr, int i) {
        Iterator it = iterator();
        while (it.hasNext()) {
            objArr[i] = it.next();
            i++;
        }
        return i;
    }

    public static abstract class Builder<E> {
        Builder() {
        }

        /**
         * A negative required size means the caller's size sum overflowed.
         */
        static int expandedCapacity(int i, int i2) {
            if (i2 < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            // Grows by about half plus one, and jumps to the next power of two at or above the
            // minimum if that still falls short. For example, 10 with 12 needed gives 10+5+1=16,
            // while 4 with 20 needed gives 7, which is too small, so the result is
            // highestOneBit(19)<<1=32. A result that overflows is capped at Integer.MAX_VALUE.
            int i3 = i + (i >> 1) + 1;
            if (i3 < i2) {
                i3 = Integer.highestOneBit(i2 - 1) << 1;
            }
            if (i3 < 0) {
                return Integer.MAX_VALUE;
            }
            return i3;
        }

        public Builder<E> addAll4(Iterable<? extends E> iterable) {
            for (E e : iterable) {
                add4(e);
            }
            return this;
        }

        public abstract Builder<E> add4(E e);
    }

    abstract static class ImmutableCollectionBuilder<E> extends Builder<E> {
        /**
         * When set, the next ensureCapacity clones contents before writing even if capacity
         * suffices. Growing clears it because Arrays.copyOf already yields a fresh array.
         */
        boolean forceCopy;
        Object[] contents;
        int size;

        /**
         * A negative initial capacity is rejected by checkNonnegative.
         */
        ImmutableCollectionBuilder(int i) {
            CollectionPreconditions.checkNonnegative(i, "initialCapacity");
            this.contents = new Object[i];
            this.size = 0;
        }

        private void ensureCapacity(int i) {
            Object[] objArr = this.contents;
            if (objArr.length < i) {
                this.contents = Arrays.copyOf(objArr, Builder.expandedCapacity(objArr.length, i));
                this.forceCopy = false;
            } else if (this.forceCopy) {
                this.contents = (Object[]) objArr.clone();
                this.forceCopy = false;
            }
        }

        @Override
        public Builder<E> addAll4(Iterable<? extends E> iterable) {
            // For any Collection, room for all incoming elements is reserved first. An
            // ImmutableCollection is then copied straight into the buffer, skipping per-element
            // add4. Other iterables add one element at a time.
            if (iterable instanceof Collection) {
                ensureCapacity(this.size + ((Collection) iterable).size());
                if (iterable instanceof ImmutableCollection) {
                    this.size = ((ImmutableCollection) iterable).copyIntoArray(this.contents, this.size);
                    return this;
                }
            }
            super.addAll4(iterable);
            return this;
        }

        /**
         * Rejects null, grows if needed, then stores at the old size and increments it.
         */
        public ImmutableCollectionBuilder<E> add5(E e) {
            Checks.checkNotNull(e);
            ensureCapacity(this.size + 1);
            Object[] objArr = this.contents;
            int i = this.size;
            this.size = i + 1;
            objArr[i] = e;
            return this;
        }

        public Builder<E> addAll5(E... eArr) {
            addAllArray(eArr, eArr.length);
            return this;
        }

        final void addAllArray(Object[] objArr, int i) {
            // All i elements are null-checked before any capacity change or copy, so a failed
            // check leaves the buffer untouched.
            ObjectArrays.checkElementsNotNull(objArr, i);
            ensureCapacity(this.size + i);
            System.arraycopy(objArr, 0, this.contents, this.size, i);
            this.size += i;
        }
    }
}
