package unnamed;

import android.view.View;

/**
 * A generic action to be applied to a View.
 */
public interface ViewAction
{
  /**
   * Applies this action to the given view.
   */
  void apply(View view);
}
