/*
 * Hands out a new platform LineBreakConfig builder on every call.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigFactory {
   public static LineBreakConfig.Builder newBuilder() {
      return new LineBreakConfig.Builder();
   }
}
