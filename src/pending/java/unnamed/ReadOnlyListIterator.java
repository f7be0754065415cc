/*
 * Base list iterator that forbids changes: add and set are final and always throw
 * UnsupportedOperationException, leaving traversal to subclasses.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends BaseIterator implements ListIterator {
   protected ReadOnlyListIterator() {
   }

   @Override
   @Deprecated
   public final void add(Object o) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final void set(Object o) {
      throw new UnsupportedOperationException();
   }
}
