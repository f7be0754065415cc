/*
 * Collects objects through chained add calls, starting with capacity 4, and builds an
 * ImmutableList2 from the stored elements and their count.
 */
package unnamed;

public final class ArrayBuilder extends BaseArrayBuilder {
   public ArrayBuilder() {
      super(4);
   }

   public final ArrayBuilder add(Object element) {
      super.addElement(element);
      return this;
   }

   public final ImmutableList2 build() {
      built = true;
      ImmutableList2 list = ImmutableList2.of(elements, size);
      return list;
   }
}
