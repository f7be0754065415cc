/*
 * Works on repeated-field lists stored inside message objects at raw field offsets, read and
 * written through UnsafeAccess. It freezes a list, merges another message's list into it, and
 * swaps in a growable copy when the stored list cannot be modified.
 */
package unnamed;

import java.util.List;

final class RepeatedFieldMerger implements ListFieldAccessor {
   static <E> ProtoInternal.ModifiableList<E> getList(Object message, long offset) {
      return (ProtoInternal.ModifiableList<E>)UnsafeAccess.getObject(message, offset);
   }

   @Override
   public void makeImmutableListAt(Object message, long offset) {
      getList(message, offset).makeImmutable();
   }

   @Override
   public <E> void mergeListsAt(Object message, Object other, long offset) {
      ProtoInternal.ModifiableList mine = getList(message, offset);
      ProtoInternal.ModifiableList others = getList(other, offset);
      int mineSize = mine.size();
      int othersSize = others.size();
      ProtoInternal.ModifiableList merged = mine;
      // Mine of 3 unmodifiable plus other of 2 gives a copy of capacity 5 with both appended; a
      // modifiable mine grows in place; an empty other leaves mine as is.
      if (mineSize > 0) {
         merged = mine;
         if (othersSize > 0) {
            boolean modifiable = mine.isModifiable();
            merged = mine;
            if (!modifiable) {
               merged = mine.mutableCopyWithCapacity(mineSize + othersSize);
            }

            merged.addAll(others);
         }
      }

      if (mineSize > 0) {
         mine = merged;
      } else {
         // When mine is empty the other message's list object itself is stored, so both messages
         // then refer to one list.
         mine = others;
      }

      UnsafeAccess.putObject(message, offset, mine);
   }

   @Override
   public <L> List<L> mutableListAt(Object message, long offset) {
      ProtoInternal.ModifiableList list = getList(message, offset);
      ProtoInternal.ModifiableList result = list;
      if (!list.isModifiable()) {
         int capacity = list.size();
         // New capacity is 10 for an empty list and double the size otherwise, so 4 elements give
         // 8.
         if (capacity == 0) {
            capacity = 10;
         } else {
            capacity *= 2;
         }

         result = list.mutableCopyWithCapacity(capacity);
         UnsafeAccess.putObject(message, offset, result);
      }

      return result;
   }
}
