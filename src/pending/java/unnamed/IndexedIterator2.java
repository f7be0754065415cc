/*
 * Walks a ConcatOwner forward from index 0 up to its current length, which is re-read on every
 * hasNext and next call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

final class IndexedIterator2 implements Iterator {
  final ConcatOwner owner;
  private int position;
  IndexedIterator2(ConcatOwner concatlist) {
    Objects.requireNonNull(concatlist);
    owner = concatlist;
    position = 0;
  }
  @Override
  public final boolean hasNext() {
    return position < owner.length();
  }
  @Override
  public final Object next() {
    int index = position;
    if (index >= owner.length()) {
      throw new NoSuchElementException("Out of bounds index: " + index);
    }
    // The position advances before elementAt is called, so an exception thrown there still skips
    // that index.
    position = index + 1;
    return owner.elementAt(index);
  }
}
