/*
 * Scans an object for its "ef" array and returns an EffectEntry built from the last array item
 * whose "ty" is 0. That item's "v" value is parsed against the composition. All other names are
 * skipped, and null comes back when no item matches.
 */
package unnamed;

import java.io.IOException;

class SegmentParser {
   private static final JsonStreamReader.Names EF_KEY = JsonStreamReader.Names.of("ef");
   private static final JsonStreamReader.Names TYPE_KEYS = JsonStreamReader.Names.of("ty", "v");

   private static EffectEntry parseItem(JsonStreamReader reader, Composition composition) throws IOException {
      reader.beginObject();
      int typeMatched = 0;
      EffectEntry entry = null;

      while(true) {
         while(reader.hasNext()) {
            switch(reader.selectName(TYPE_KEYS)) {
            case 0:
               if (reader.nextInt() == 0) {
                  typeMatched = 1;
               } else {
                  typeMatched = 0;
               }
               break;
            case 1:
               // "v" counts only if a "ty" equal to 0 appeared earlier in the same object. If "v"
               // comes before "ty", it is skipped and the item yields null.
               if (typeMatched != 0) {
                  entry = new EffectEntry(ValueParsers.parseValue(reader, composition));
               } else {
                  reader.skipValue();
               }
               break;
            default:
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         return entry;
      }
   }

   /**
    * Expects the reader to be positioned inside the enclosing object already; this method neither
    * begins nor ends that object.
    */
   static EffectEntry parseList(JsonStreamReader reader, Composition composition) throws IOException {
      EffectEntry result = null;

      while(true) {
         while(reader.hasNext()) {
            if (reader.selectName(EF_KEY) != 0) {
               reader.skipName();
               reader.skipValue();
            } else {
               reader.beginArray();

               while(reader.hasNext()) {
                  EffectEntry entry = parseItem(reader, composition);
                  // Later matches overwrite earlier ones, so the last matching item wins, and null
                  // items never replace a match.
                  if (entry != null) {
                     result = entry;
                  }
               }

               reader.endArray();
            }
         }

         return result;
      }
   }
}
