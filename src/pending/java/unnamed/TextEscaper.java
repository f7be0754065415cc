/*
 * Escapes a sequence of bytes into printable text. Double quote, apostrophe and backslash get a
 * backslash; bytes 7 to 13 get their letter escapes; bytes 32 to 126 are copied as they are; every
 * other byte becomes a backslash and three octal digits. escapeText turns a String into a
 * RawElement, escapeByteString adapts that to the private ByteSequence view, and escapeBytes does
 * the work.
 */
package unnamed;

final class TextEscaper {
   static String escapeByteString(RawElement bytes) {
      return TextEscaper.escapeBytes(new ByteSequence() {
         @Override
         public byte byteAt(int index) {
            return bytes.byteAt(index);
         }

         @Override
         public int size() {
            return bytes.size();
         }
      });
   }

   static String escapeBytes(ByteSequence input) {
      // Sized for the unescaped length; escapes grow the builder beyond that.
      StringBuilder builder = new StringBuilder(input.size());
      int index;
      for(index = 0; index < input.size(); ++index) {
         byte current = input.byteAt(index);
         // Checked before the switch: 34, 39 and 92 are the ASCII codes for double quote,
         // apostrophe and backslash.
         if(current != 34) {
            if(current != 39) {
               if(current != 92) {
                  switch(current) {
                     case 7: {
                        builder.append("\\a");
                        break;
                     }
                     case 8: {
                        builder.append("\\b");
                        break;
                     }
                     case 9: {
                        builder.append("\\t");
                        break;
                     }
                     case 10: {
                        builder.append("\\n");
                        break;
                     }
                     case 11: {
                        builder.append("\\v");
                        break;
                     }
                     case 12: {
                        builder.append("\\f");
                        break;
                     }
                     case 13: {
                        builder.append("\\r");
                        break;
                     }
                     default: {
                        // Byte 127 and all negative bytes fail this range test, so they take the
                        // octal path.
                        if(current >= 32 && current <= 126) {
                           builder.append(((char)current));
                        }
                        else {
                           // Non-printable bytes are written as a three-digit octal escape.
                           builder.append('\\');
                           // Bytes are signed, so >>> works on the sign-extended int and the masks
                           // keep each digit in range. For example, byte -128 gives digits 2, 0
                           // and 0, for the output \200, while byte 0 gives \000.
                           builder.append((char)((current >>> 6 & 3) + 48));
                           builder.append((char)((current >>> 3 & 7) + 48));
                           builder.append((char)((current & 7) + 48));
                        }
                     }
                  }
               }
               else {
                  builder.append("\\\\");
               }
            }
            else {
               builder.append("\\\'");
            }
         }
         else {
            builder.append("\\\"");
         }
      }

      return builder.toString();
   }

   static String escapeText(String text) {
      return TextEscaper.escapeByteString(RawElement.fromString(text));
   }

   private interface ByteSequence {
      byte byteAt(int index);

      int size();
   }
}
