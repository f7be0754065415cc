/*
 * Flag whose raw value is turned into a Double by parseDouble: a Double passes through, a Float is
 * widened, and a String is parsed. Anything else, or an unparseable String, is logged and yields
 * null.
 */
package unnamed;

import android.util.Log;

final class DoubleFlag extends BooleanFlag {
   DoubleFlag(FlagFactory factory, String flagName, Double defaultValue, boolean flag) {
      // The flag argument is ignored; the superclass always receives true and null.
      super(factory, flagName, defaultValue, true, null);
   }

   @Override
   final Object parseDouble(Object rawValue) {
      if (rawValue instanceof Double) {
         return (Double) rawValue;
      } else if (rawValue instanceof Float) {
         return (double) (Float) rawValue;
      } else if (rawValue instanceof String) {
         try {
            return Double.parseDouble((String) rawValue);
         } catch (NumberFormatException ignored) {
         }

      }
      String flagName = this.name;
      String valueText = rawValue.toString();
      // 27 covers the fixed text, 25 for the prefix plus 2 for the separator; name x with value
      // abc sizes the builder to 31.
      StringBuilder message = new StringBuilder(flagName.length() + 27 + valueText.length());
      message.append("Invalid double value for ");
      message.append(flagName);
      message.append(": ");
      message.append(valueText);
      Log.e("PhenotypeFlag", message.toString());
      return null;
   }
}
