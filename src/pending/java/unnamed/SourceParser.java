/*
 * Reads the fields of the current JSON object into a Mask until the reader reports no more names.
 * It neither begins nor ends the object, so the reader must already be inside it. The keys "nm",
 * "mm" and "hd" give the name, the mode and the hidden flag. Unknown keys are skipped, and missing
 * keys leave null or false.
 */
package unnamed;

import java.io.IOException;

class SourceParser {
   static Mask parse(JsonReader jsonReader) throws IOException {
      String name = null;
      File mode = null;
      boolean hidden = false;

      while(jsonReader.hasNext()) {
         // The case numbers are positions in KEYS, so reordering that array changes which field
         // each key fills.
         switch(jsonReader.selectName(SourceParser.KEYS)) {
         case 0:
            name = jsonReader.nextString();
            break;
         case 1:
            mode = File.fromName(jsonReader.nextStringValue());
            break;
         case 2:
            hidden = jsonReader.nextBoolean();
            break;
         default:
            // Both the name and its value are consumed, so the loop stays aligned on the next key.
            jsonReader.skipName();
            jsonReader.skipValue();
         }
      }

      return new Mask(name, mode, hidden);
   }

   private static final Options KEYS = Options.of(new String[]{"nm", "mm", "hd"});
}
