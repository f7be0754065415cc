/*
 * Map key pairing a target object with a String tag: two keys are equal only when they hold the
 * very same target instance and equal tags.
 */
package unnamed;

public final class TaggedKey<L> {
   private Object target;
   private String tag;

   public TaggedKey(L target, String tag) {
      this.target = target;
      this.tag = tag;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TaggedKey)) {
         return false;
      } else {
         TaggedKey key = (TaggedKey)other;
         return this.target == key.target && this.tag.equals(key.tag);
      }
   }

   @Override
   public int hashCode() {
      // Uses the identity hash of the target to match the reference comparison in equals.
      return System.identityHashCode(this.target) * 31 + this.tag.hashCode();
   }
}
