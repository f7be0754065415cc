/*
 * Iterates over a StringValue one char at a time, yielding each char as a new single-character
 * StringValue. The string is read again from source on every hasNext and next call, so index is
 * always checked against its current length.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

final class CharIterator implements Iterator {
      final StringValue source;
      private int index;

      CharIterator(StringValue source) {
         Objects.requireNonNull(source);
         this.source = source;
         this.index = 0;
      }


     @Override
     public final boolean hasNext() {
         return index < source.getValue().length();
     }

     @Override
     public final Object next() {
        final String string = source.getValue();
        final int i = index;
        if (i < string.length()) {
           index = i + 1;
           return new StringValue((String.valueOf(string.charAt(i))));
        }
        // Past the end, Errors.noMoreElements is invoked; the null below is returned only if that
        // call returns normally.
        Errors.noMoreElements();

        return null;
     }

}
