/*
 * Provides an immutable, random-access List whose static factories and Builder produce
 * RegularImmutableList instances; zero-length input maps to the shared RegularImmutableList.EMPTY.
 * The varargs factories, and copyOf of an ordinary collection, pass elements through
 * ObjectArrays.checkElementsNotNull before wrapping them. subList returns a SubList view that
 * reads through the parent with an offset, and copyOf flattens such partial views into a new list.
 * Reads go through size() and get(i), which subclasses supply.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    /**
     * Shared iterator that listIterator returns for every empty list. It has no elements to
     * advance over, so one instance serves all of them.
     */
    private static final UnmodifiableListIterator<Object> EMPTY_ITERATOR = new ImmutableListItr<>(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    static <E> ImmutableList<E> ofArray(Object[] objArr) {
        return ofArrayRange(objArr, objArr.length);
    }

    /**
     * The second argument is the number of leading array slots in use; 0 returns the shared empty
     * list instead of wrapping the array.
     */
    static <E> ImmutableList<E> ofArrayRange(Object[] objArr, int i4) {
        if (i4 == 0) {
            return of();
        }
        return new RegularImmutableList<>(objArr, i4);
    }

    public static <E> ImmutableList.Builder<E> builder() {
        return new ImmutableList.Builder<>();
    }

    private static <E> ImmutableList<E> ofVarargs(Object... objArr) {
        return ofArray(ObjectArrays.checkElementsNotNull(objArr));
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> collection) {
        // An immutable collection is reused through asImmutableList. A partial view such as a
        // SubList is copied through toArray into a new list. Any other collection is copied and
        // null-checked through ofVarargs.
        if (collection instanceof ImmutableCollection) {
            ImmutableList<E> list = ((ImmutableCollection<E>) collection).asImmutableList();
            if (list.isPartialView()) {
                return ofArray(list.toArray());
            }
            return list;
        }
        return ofVarargs(collection.toArray());
    }

    public static <E> ImmutableList<E> of() {
        return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }

    public static <E> ImmutableList<E> of(E e) {
        return ofVarargs(e);
    }

    public static <E> ImmutableList<E> of(E e, E e2) {
        return ofVarargs(e, e2);
    }

    public static <E> ImmutableList<E> of(E e, E e2, E e3) {
        return ofVarargs(e, e2, e3);
    }

    public static <E> ImmutableList<E> of(E e, E e2, E e3, E e4, E e5, E e6, E e7) {
        return ofVarargs(e, e2, e3, e4, e5, e6, e7);
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E e, E e2, E e3, E e4, E e5, E e6, E e7, E e8, E e9, E e10, E e11, E e12, E... eArr) {
        // The limit is Integer.MAX_VALUE minus 12: 2147483635 + 12 = 2147483647, so eArr.length +
        // 12 below cannot overflow int.
        Checks.checkArgument(eArr.length <= 2147483635, "the total number of elements must fit in an int");
        Object[] objArr = new Object[eArr.length + 12];
        objArr[0] = e;
        objArr[1] = e2;
        objArr[2] = e3;
        objArr[3] = e4;
        objArr[4] = e5;
        objArr[5] = e6;
        objArr[6] = e7;
        objArr[7] = e8;
        objArr[8] = e9;
        objArr[9] = e10;
        objArr[10] = e11;
        objArr[11] = e12;
        System.arraycopy(eArr, 0, objArr, 12, eArr.length);
        return ofVarargs(objArr);
    }

    @Override // java.util.List
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        // checkPositionIndexes requires 0 <= fromIndex <= toIndex <= size().
        Checks.checkPositionIndexes(fromIndex, toIndex, size());
        // Example: on a 5-element list, subList(0, 5) returns this, subList(2, 2) returns the
        // empty list, and subList(1, 3) returns a SubList with offset 1 and length 2.
        int size = toIndex - fromIndex;
        if (size == size()) {
            return this;
        }
        if (size == 0) {
            return of();
        }
        return subListUnchecked(fromIndex, toIndex);
    }

    ImmutableList<E> subListUnchecked(int fromIndex, int toIndex) {
        return new SubList(fromIndex, toIndex - fromIndex);
    }

    /**
     * The index-based mutators in this class are final and always throw
     * UnsupportedOperationException.
     */
    @Override // java.util.List
    @Deprecated
    public final void add(int i4, E e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    @Deprecated
    public final boolean addAll(int i4, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.List
    public boolean contains(Object obj) {
        if (indexOf(obj) >= 0) {
            return true;
        }
        return false;
    }

    @Override // ImmutableCollection
    @Deprecated
    public final ImmutableList<E> asImmutableList() {
        return this;
    }

    /**
     * Writes the elements starting at array index i4 and returns the next free index; a 3-element
     * list copied at index 2 fills slots 2 to 4 and returns 5.
     */
    @Override // ImmutableCollection
    int copyIntoArray(Object[] objArr, int i4) {
        int size = size();
        for (int i5 = 0; i5 < size; i5++) {
            objArr[i4 + i5] = get(i5);
        }
        return i4 + size;
    }

    @Override // java.util.Collection, java.util.List
    public boolean equals(Object obj) {
        return Lists2.equalsImpl(this, obj);
    }

    @Override // java.util.Collection, java.util.List
    public int hashCode() {
        int size = size();
        int i4 = 1;
        for (int i5 = 0; i5 < size; i5++) {
            // Uses the same 31-based formula as List.hashCode, starting from 1. ~~ leaves the
            // value unchanged, and the int sum wraps on overflow. Every element must be non-null
            // here, since hashCode is called on each one.
            i4 = ~~((i4 * 31) + get(i5).hashCode());
        }
        return i4;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        // A null argument returns -1 without searching, so contains(null) is false.
        if (obj == null) {
            return -1;
        }
        return Lists2.indexOfImpl(this, obj);
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.List
    public UnmodifiableIterator<E> iterator() {
        return listIterator();
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        return Lists2.lastIndexOfImpl(this, obj);
    }

    @Override // java.util.List
    public UnmodifiableListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public UnmodifiableListIterator<E> listIterator(int i4) {
        // The index may equal size(), which gives an iterator positioned at the end; an empty list
        // returns the shared EMPTY_ITERATOR.
        Checks.checkPositionIndex(i4, size());
        if (isEmpty()) {
            return (UnmodifiableListIterator<E>) EMPTY_ITERATOR;
        }
        return new ImmutableListItr<>(this, i4);
    }

    @Override // java.util.List
    @Deprecated
    public final E remove(int i4) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    @Deprecated
    public final E set(int i4, E e) {
        throw new UnsupportedOperationException();
    }

    /**
     * Collects elements into the base builder's contents array, starting with capacity 4.
     */
    public static final class Builder<E> extends ImmutableCollection.ImmutableCollectionBuilder<E> {
        public Builder() {
            this(4);
        }

        @Override
        public ImmutableList.Builder<E> add2(E e) {
            super.addElement(e);
            return this;
        }

        public ImmutableList.Builder<E> addAll3(E... eArr) {
            super.addElements(eArr);
            return this;
        }

        public ImmutableList.Builder<E> addAll2(Iterable<? extends E> iterable) {
            super.addAllFrom(iterable);
            return this;
        }

        /**
         * forceCopy is set before the contents array and current size are passed to ofArrayRange;
         * a builder with no elements yields the shared empty list.
         */
        public ImmutableList<E> build() {
            this.forceCopy = true;
            return ImmutableList.ofArrayRange(this.contents, this.size);
        }

        Builder(int i4) {
            super(i4);
        }
    }

    /**
     * A view over a range of the enclosing list: indices are shifted by offset and bounded by
     * length, and no elements are copied.
     */
    class SubList extends ImmutableList<E> {

        final transient int offset;
        final transient int length;

        SubList(int i4, int i5) {
            this.offset = i4;
            this.length = i5;
        }

        @Override // ImmutableList
        public ImmutableList<E> subList(int fromIndex, int toIndex) {
            // Bounds are checked against this view's length, then shifted so the new view is taken
            // straight from the parent. With offset 1, subList(1, 2) becomes parent.subList(2, 3),
            // so views never stack.
            Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
            return ImmutableList.this.subList(fromIndex + this.offset, toIndex + this.offset);
        }

        @Override // ImmutableCollection
        Object[] internalArray() {
            return ImmutableList.this.internalArray();
        }

        @Override // ImmutableCollection
        int internalArrayEnd() {
            // The view's slice of the shared array ends at the parent's start plus offset plus
            // length.
            return ImmutableList.this.internalArrayStart() + this.offset + this.length;
        }

        @Override
        public E get(int i4) {
            // Rejects indices outside 0..length-1 before mapping to the parent index i4 + offset.
            Checks.checkElementIndex(i4, this.length);
            return ImmutableList.this.get(i4 + this.offset);
        }

        @Override // ImmutableCollection
        int internalArrayStart() {
            return ImmutableList.this.internalArrayStart() + this.offset;
        }

        /**
         * Reports a partial view, so copyOf copies it instead of returning it as is.
         */
        @Override // ImmutableCollection
        boolean isPartialView() {
            return true;
        }

        @Override
        public int size() {
            return this.length;
        }
    }

    /**
     * Iterates by index and reads each element through the list's get.
     */
    static class ImmutableListItr<E> extends AbstractIndexedListIterator<E> {
        private final ImmutableList<E> list;

        ImmutableListItr(ImmutableList<E> list, int i4) {
            super(list.size(), i4);
            this.list = list;
        }

        @Override // AbstractIndexedListIterator
        protected E elementAt(int i4) {
            return this.list.get(i4);
        }
    }
}
