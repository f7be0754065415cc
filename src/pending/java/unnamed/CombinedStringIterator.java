/*
 * Iterates the first iterator's Integer values as decimal strings, then the second iterator's
 * strings, wrapping each in a StringValue. The owner is only null-checked. Once both iterators are
 * exhausted, next calls Errors.fail and then returns null.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

final class CombinedStringIterator implements Iterator {
    final Iterator first;
    final Iterator second;

    CombinedStringIterator(ConcatOwner owner, Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
        Objects.requireNonNull(owner);
    }

    @Override
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override
    public final Object next() {
        StringValue stringValue;
        if(this.first.hasNext()) {
            stringValue = new StringValue(((Integer)this.first.next()).toString());
            return stringValue;
        }
        if(this.second.hasNext()) {
            stringValue = new StringValue((String)this.second.next());
            return stringValue;
        }
        Errors.fail();
        return null;
    }
}
