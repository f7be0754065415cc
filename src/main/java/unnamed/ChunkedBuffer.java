/*
 * An append-only buffer that stores items in a chain of fixed-size arrays and grows one chunk at a
 * time. add fills the tail chunk and links a fresh chunk once the tail is full. forEachUntil
 * starts at the first chunk and follows each chunk's link slot. It stops early when the predicate
 * returns true.
 */
package unnamed;

public class ChunkedBuffer<T> {
   final int chunkSize;
   final Object[] firstChunk;
   Object[] tailChunk;
   /**
    * Counts items in the tail chunk only, not the whole buffer, and drops back to 0 whenever a new
    * chunk is linked.
    */
   int size;

   // each chunk keeps one extra slot at the end that links to the next chunk
   public ChunkedBuffer(int chunkSize) {
      this.chunkSize = chunkSize;
      Object[] first = new Object[chunkSize + 1];
      this.firstChunk = first;
      this.tailChunk = first;
   }

   public void add(T value) {
      int count = this.size;
      // With chunkSize 4, the fifth add finds count 4, links a new chunk into slot 4 of the old
      // one, writes index 0 and sets size to 1.
      if (count == this.chunkSize) {
         Object[] next = new Object[this.chunkSize + 1];
         this.tailChunk[this.chunkSize] = next;
         this.tailChunk = next;
         count = 0;
      }

      this.tailChunk[count] = value;
      this.size = count + 1;
   }

   public void forEachUntil(ChunkedBuffer.ItemPredicate<? super T> condition) {
      Object[] chunk = this.firstChunk;
      int size = this.chunkSize;

      while(chunk != null) {
         for(int i = 0; i < size; ++i) {
            Object item = chunk[i];
            // Unfilled slots of the tail chunk are null, so the first null ends the scan of that
            // chunk.
            if (item == null) {
               break;
            }
            if (condition.test((T) item)) {
               return;
            }
         }

         // Slot chunkSize holds the link, and it stays null in the last chunk, which ends the
         // loop.
         chunk = (Object[])chunk[size];
      }

   }

   public interface ItemPredicate<T> extends ThrowingPredicate<T> {
      @Override
      boolean test(T value);
   }
}
