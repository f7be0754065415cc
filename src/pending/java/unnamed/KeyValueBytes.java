/*
 * Converts a list of key/value entries into Headers. Each entry is flattened into two byte arrays,
 * key then value, and the array is normalized through HeaderBytes and passed to HeaderCodec.
 * encodePairs and encodeEntries run exactly the same steps.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

class KeyValueBytes {
   private static final Logger LOG = Logger.getLogger(KeyValueBytes.class.getName());

   private KeyValueBytes() {}

   public static Headers encodePairs(List<KeyValueEntry> entries) {
      byte[][] bytes = toByteArrays(entries);
      return HeaderCodec.fromByteArrays(bytes);
   }

   // Flattens the entries into alternating key and value byte arrays.
   private static byte[][] toByteArrays(List<KeyValueEntry> entries) {
      // Twice the entry count, one slot each for key and value: 3 entries fill indices 0 to 5,
      // with keys at even and values at odd positions.
      byte[][] result = new byte[entries.size() * 2][];
      Iterator iterator = entries.iterator();
      int index = 0;

      while(iterator.hasNext()) {
         KeyValueEntry entry = (KeyValueEntry)iterator.next();
         int valueIndex = index + 1;
         byte[] keyBytes = entry.key.toByteArray();
         result[index] = keyBytes;
         byte[] valueBytes = entry.value.toByteArray();
         result[valueIndex] = valueBytes;
         index = valueIndex + 1;
      }

      return HeaderBytes.normalize(result);
   }

   public static Headers encodeEntries(List<KeyValueEntry> entries) {
      byte[][] bytes = toByteArrays(entries);
      return HeaderCodec.fromByteArrays(bytes);
   }
}
