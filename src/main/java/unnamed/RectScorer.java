package unnamed;

import android.graphics.RectF;

/** Scores {@link RectF}'s. */
public interface RectScorer {
  /**
   * Returns a score for the given rectangle.
   */
  float score(RectF rect);
}
