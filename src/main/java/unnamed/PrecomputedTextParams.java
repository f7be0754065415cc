/*
 * Creates a PrecomputedText.Params builder from a TextPaint and leaves further options to the
 * caller.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextParams {

  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

}
