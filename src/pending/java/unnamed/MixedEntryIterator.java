/*
 * Iterator over a SmallSortedMap that returns the entries in its array first, by index, and then
 * the entries of its overflow map. index holds the last array position returned and starts at -1.
 * The overflow iterator is created only when it is first needed.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

final class MixedEntryIterator implements Iterator {
    final SmallSortedMap owner;
    private int index;
    private Iterator entryIterator;
    private boolean nextCalled;

    MixedEntryIterator(final SmallSortedMap owner, final byte[] array) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.index = -1;
    }

    private final Iterator getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.owner.getOverflowMap().entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override
    public final boolean hasNext() {
        // The overflow map is checked for emptiness before any overflow iterator is created.
        return this.index + 1 < this.owner.getArrayCount() || (!this.owner.getOverflowMap().isEmpty() && this.getEntryIterator().hasNext());
    }

    @Override
    public final Object next() {
        this.nextCalled = true;
        final int index = this.index + 1;
        this.index = index;

        if (index < owner.getArrayCount()) {
            return owner.getEntryArray()[index];
        }
        return getEntryIterator().next();
    }

    @Override
    public final void remove() {
        if (!nextCalled) {
            // A second remove without a next() in between is refused too, because nextCalled is
            // cleared below.
            CoroutineErrors.throwIllegalState("remove() was called before next()");
            return;
        }
        nextCalled = false;

        owner.assertMutableAccess();
        if (index < owner.getArrayCount()) {
            final int index = this.index;
            // Stepping back lets the following next() read this slot again. For example, after
            // slot 1 is returned and removed, the next call reads slot 1.
            --this.index;
            owner.removeArrayEntry(index);
        }
        else {
            getEntryIterator().remove();
        }
    }
}
